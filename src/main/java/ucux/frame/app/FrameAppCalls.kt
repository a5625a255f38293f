package ucux.frame.app

import android.content.Context

/** Shows a toast; non-extension form of [Context.toast]. */
fun toast(ctx: Context, msg: String) = ctx.toast(msg)

/** Shows the exception in a dialog; non-extension form of [Throwable.showExceptionMsg]. */
fun showExceptionMsg(e: Throwable, ctx: Context) = e.showExceptionMsg(ctx)
