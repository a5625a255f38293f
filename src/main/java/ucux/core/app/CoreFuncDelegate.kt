package ucux.core.app

import android.content.Context

/**
 * core层需要由上层实现的界面功能.
 */
interface CoreFuncDelegate {

    /** 以提示框显示异常信息. */
    fun alertException(ctx: Context, e: Throwable)

    /** 打开url(应用内链接或网页). */
    fun resolveUrl(ctx: Context, url: String?)
}
