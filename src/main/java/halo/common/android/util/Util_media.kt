/*
 * Single helper that hands one file path to MediaScannerConnection.
 */
package halo.common.android.util

import android.content.Context
import android.media.MediaScannerConnection

/** Asks the media store to scan a file so it shows in the gallery. */
fun mediaScannerScanFile(ctx: Context, path: String) {
    // Uses the application context and passes no MIME type or completion callback, so the caller
    // is not told when the scan ends.
    MediaScannerConnection.scanFile(ctx.applicationContext, arrayOf(path), null, null)
}
