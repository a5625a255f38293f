/*
 * Helpers for file suffixes and for copying an image already in Glide's local cache into a chosen
 * folder. fetchFileSuffix feeds a file name into fetchUrlSuffix, which returns a dotted suffix or
 * a fallback. saveServerImage builds an Observable chain: a source that emits the cached file or
 * an error, a map that copies its bytes to dir/fileName and emits that path, then a switch to the
 * Android main thread where the media scanner is told about the new file. Nothing runs until the
 * Observable is subscribed.
 */
package halo.android.integration

import andmy.integrator.glide.GlideSupport

import android.content.Context

import halo.common.android.util.mediaScannerScanFile
import halo.common.util.getSuffix

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * Common file manager.
 * */
object FileManager {

    /**
     * 获取url地址中的文件后缀.
     * @param url：网络文件的URL地址.
     * @param defaultSuffix: URL地址中无文件后缀时使用该值.
     */
    @JvmStatic
    @JvmOverloads
    fun fetchUrlSuffix(url: String?, defaultSuffix: String = ""): String {
        // Null or empty input returns an empty string, not defaultSuffix.
        if (url.isNullOrEmpty()) {
            return ""
        }
        val suffix = getSuffix(url)
        // If getSuffix yields png the result is .png; with no suffix the default comes back
        // exactly as passed, with no dot added.
        return if (suffix.isNullOrEmpty()) defaultSuffix else ".$suffix"
    }

    @JvmStatic
    @JvmOverloads
    fun fetchFileSuffix(file: File, defaultSuffix: String = ""): String {
        return fetchUrlSuffix(file.name, defaultSuffix)
    }

    /**
     * save file to local dir.
     *
     * 使用Glide获取本地文件缓存并将该文件保存到目标文件夹下.
     * using Glide loading local cache to any dir.
     * @param ctx:Context
     * @param url:String
     * @param dir: String : no nullable
     * @param fileName: filename to save
     * @return emits the saved path, or an error if the file can't be loaded or copied
     */
    @JvmStatic
    fun saveServerImage(ctx: Context, url: String?, dir: String, fileName: String): Observable<String> {
        // No subscribeOn is applied, so Glide loading and the copy run on whichever thread
        // subscribes.
        return Observable.create<File> { subscriber ->
            val file = GlideSupport.loadFile(ctx, url)
            if (file != null && file.exists()) {
                subscriber.onNext(file)
            } else {
                subscriber.onError(RuntimeException("local file not exist."))
            }
        }.map { localFile ->
            val savePath = dir + File.separator + fileName
            savePath.apply {
                val inputStream = FileInputStream(localFile)
                var outputStream: FileOutputStream? = null
                try {
                    outputStream = FileOutputStream(savePath)
                    val buffer = ByteArray(1024 + 420)
                    do {
                        val byteReadCount = inputStream.read(buffer)
                        // read returns -1 at end of stream; the break ends the loop before the
                        // while condition is checked.
                        if (byteReadCount == -1) {
                            break
                        } else {
                            outputStream.write(buffer, 0, byteReadCount)
                        }
                    } while (byteReadCount != -1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Rethrowing after printing lets map turn the failure into onError for the
                    // subscriber.
                    throw e
                } finally {
                    // Both streams are closed whether the copy succeeds or throws; outputStream
                    // stays null if opening it failed.
                    inputStream.close()
                    outputStream?.close()
                }
            }
        }.observeOn(AndroidSchedulers.mainThread()).doOnNext { localFile ->
            // 通知系统去更新媒体库，否则将看不到更新的文件.
            if (!localFile.isNullOrEmpty()) {
                // Runs on the main thread because of the observeOn above.
                mediaScannerScanFile(ctx, localFile)
            }
        }
    }

}
