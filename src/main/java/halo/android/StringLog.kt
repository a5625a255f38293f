@file:JvmName("StringLog")

package halo.android

import android.util.Log

/**
 * 以该字符串为tag输出调试日志.
 */
fun String.logD(msg: String) {
    Log.d(this, msg)
}
