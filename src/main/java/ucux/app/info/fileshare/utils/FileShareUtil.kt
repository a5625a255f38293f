/*
 * Deletes the fileshare folder under the external files directory. It falls back to the internal
 * files directory when external storage is unavailable.
 */
package ucux.app.info.fileshare.utils

import android.content.Context
import halo.common.util.deleteAll
import java.io.File

/**
 * File sharing.
 */
object FileShareUtil {

    /** Deletes shared files downloaded locally. */
    @JvmStatic
    fun deleteFileCache(ctx: Context) {
        File(ctx.getExternalFilesDir(null) ?: ctx.filesDir, "fileshare").deleteAll()
    }
}
