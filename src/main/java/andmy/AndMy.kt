/*
 * Shared globals: a log tag, a context that must be assigned before any read, a flag gating
 * debugRun, and tryIgnore, which prints and swallows exceptions.
 */
package andmy

import android.content.Context

const val TAG = "ANDROID_MY"

lateinit var coreCtx: Context

/**
 * 外部可以通过设置该值来控制debugRun中的逻辑是否执行.
 * */
var isAndMyDebuggable = true

/**
 * 控制程序逻辑只在debug模式的环境下执行.
 *
 */
inline fun debugRun(action: () -> Unit) {
    if (isAndMyDebuggable) {
        action()
    }
}

/**
 * try catch ignore all errors.
 * 忽略所有异常.
 * */
inline fun Any.tryIgnore(action: () -> Unit) {
    try {
        action()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
