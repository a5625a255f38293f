package andmy.core.content

import andmy.coreCtx
import android.os.Environment
import java.io.File
import java.io.IOException

/**
 * 存储相关.
 */
object PigStorage {

    /** 外部存储已挂载且该目录可写. */
    @JvmStatic
    fun isStorageStateAvailable(file: File?): Boolean =
            file != null && file.canWrite() && Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    /**
     * 确保文件可用:创建上级目录;[recreate]为true时删除已存在的文件并新建.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun makeSureFileValidation(file: File, recreate: Boolean) {
        file.parentFile?.mkdirs()
        if (recreate && file.exists()) file.delete()
        if (!file.exists()) file.createNewFile()
    }

    /** app的缓存目录,外部存储可用时优先. */
    @JvmStatic
    fun getCacheDirectory(): File = coreCtx.externalCacheDir ?: coreCtx.cacheDir

    /** 在缓存目录中创建临时图片文件. */
    @JvmStatic
    @Throws(IOException::class)
    fun createTempImageFile(): File =
            File.createTempFile("IMG_${System.currentTimeMillis()}", ".jpg", getCacheDirectory())
}
