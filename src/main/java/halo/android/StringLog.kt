@file:JvmName("StringLog")

package halo.android

import android.util.Log

/**
 * Logs a debug message with this string as the tag.
 */
fun String.logD(msg: String) {
    Log.d(this, msg)
}
