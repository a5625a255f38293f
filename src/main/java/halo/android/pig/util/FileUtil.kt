/*
 * Looks up a file's MIME type from its lowercased extension through the platform MimeTypeMap.
 */
package halo.android.pig.util

import android.webkit.MimeTypeMap
import java.io.File

object FileUtil {

    /** MIME type from the file extension, null if unknown. */
    @JvmStatic
    fun getMIMEType(file: File): String? =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
}
