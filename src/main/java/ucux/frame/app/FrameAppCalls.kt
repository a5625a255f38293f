package ucux.frame.app

import android.content.Context

/** 以toast提示,同[Context.toast]的非扩展形式. */
fun toast(ctx: Context, msg: String) = ctx.toast(msg)

/** 以提示框显示异常,同[Throwable.showExceptionMsg]的非扩展形式. */
fun showExceptionMsg(e: Throwable, ctx: Context) = e.showExceptionMsg(ctx)
