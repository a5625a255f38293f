package ucux.mdl.common.alioss

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * 文件存储的本地路径.
 */
object AliOssUtil {

    /** 下载文件的本地路径:app的下载目录(外部存储不可用时为内部文件目录)下的[fileName]. */
    @JvmStatic
    fun getDownloadFilePath(ctx: Context, fileName: String): String {
        val dir = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(ctx.filesDir, "download")
        return File(dir, fileName).absolutePath
    }
}
