package halo.android.pig.util

import android.webkit.MimeTypeMap
import java.io.File

object FileUtil {

    /** 按扩展名得到文件的MIME类型,未知时为null. */
    @JvmStatic
    fun getMIMEType(file: File): String? =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
}
