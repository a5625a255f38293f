/*
 * Kotlin helpers for logging, toasts and exception dialogs. Debug logging depends on
 * AppConfigs.isDebuggable, and the other helpers delegate to AppUtil.
 */
package ucux.frame.app

import android.content.Context
import android.util.Log
import ucux.frame.util.AppUtil
import ucux.lib.envir.AppConfigs

/** Logs only in debug mode. */
fun printDebug(msg: String, tag: String = "UCUX") {
    if (AppConfigs.isDebuggable) Log.d(tag, msg)
}

fun Throwable.showExceptionMsg(ctx: Context) = AppUtil.showExceptionMsg(ctx, this)

fun Context.toast(msg: String) = AppUtil.showToast(this, msg)
