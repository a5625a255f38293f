package halo.common.android.util

import android.content.Context
import android.media.MediaScannerConnection

/** 通知媒体库扫描文件,使新文件出现在相册中. */
fun mediaScannerScanFile(ctx: Context, path: String) {
    MediaScannerConnection.scanFile(ctx.applicationContext, arrayOf(path), null, null)
}
