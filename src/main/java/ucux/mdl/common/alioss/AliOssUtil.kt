/*
 * Builds local file paths for downloads. The directory is not created here, so whoever writes the
 * file must create it.
 */
package ucux.mdl.common.alioss

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Local paths for stored files.
 */
object AliOssUtil {

    /** Local path of a download: [fileName] in the app's download dir (internal files dir without external storage). */
    @JvmStatic
    fun getDownloadFilePath(ctx: Context, fileName: String): String {
        // getExternalFilesDir returns null when external storage is unavailable, which is why the
        // internal fallback exists.
        val dir = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(ctx.filesDir, "download")
        return File(dir, fileName).absolutePath
    }
}
