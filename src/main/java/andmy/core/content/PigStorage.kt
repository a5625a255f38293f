package andmy.core.content

import andmy.coreCtx
import android.os.Environment
import java.io.File
import java.io.IOException

/**
 * Storage helpers.
 */
object PigStorage {

    /** External storage is mounted and the directory is writable. */
    @JvmStatic
    fun isStorageStateAvailable(file: File?): Boolean =
            file != null && file.canWrite() && Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    /**
     * Makes the file usable: creates parent directories; with [recreate] deletes an existing file and creates a new one.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun makeSureFileValidation(file: File, recreate: Boolean) {
        file.parentFile?.mkdirs()
        if (recreate && file.exists()) file.delete()
        if (!file.exists()) file.createNewFile()
    }

    /** The app's cache directory, external storage first when available. */
    @JvmStatic
    fun getCacheDirectory(): File = coreCtx.externalCacheDir ?: coreCtx.cacheDir

    /** Creates a temp image file in the cache directory. */
    @JvmStatic
    @Throws(IOException::class)
    fun createTempImageFile(): File =
            File.createTempFile("IMG_${System.currentTimeMillis()}", ".jpg", getCacheDirectory())
}
