package ucux.app.info.fileshare.utils

import android.content.Context
import halo.common.util.deleteAll
import java.io.File

/**
 * 文件分享.
 */
object FileShareUtil {

    /** 清除下载到本地的分享文件. */
    @JvmStatic
    fun deleteFileCache(ctx: Context) {
        File(ctx.getExternalFilesDir(null) ?: ctx.filesDir, "fileshare").deleteAll()
    }
}
