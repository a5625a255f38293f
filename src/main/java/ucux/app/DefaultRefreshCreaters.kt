/*
 * Supplies the refresh layout's default header and footer: each creator builds a centered, padded
 * TextView with a fixed status text through statusText, then wraps it in an anonymous
 * RefreshHeader or RefreshFooter whose only member returns that view. A new view is built on every
 * create call, so no view is shared between layouts.
 */
package ucux.app

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout

private fun statusText(ctx: Context, text: String): TextView = TextView(ctx).apply {
    this.text = text
    gravity = Gravity.CENTER
    // Converts 12 dp to pixels with the screen density, so at density 3.0 every side gets 36 px,
    // and toInt truncates any fraction.
    val pad = (12 * ctx.resources.displayMetrics.density).toInt()
    setPadding(pad, pad, pad, pad)
}

/** The lists' default pull-to-refresh header. */
class DefaultHeaderCreater : DefaultRefreshHeaderCreater {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        val view = statusText(context, "正在刷新...")
        return object : RefreshHeader {
            override fun getView(): View = view
        }
    }
}

/** The lists' default load-more footer. */
class DefaultFooterCreater : DefaultRefreshFooterCreater {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        val view = statusText(context, "正在加载...")
        return object : RefreshFooter {
            override fun getView(): View = view
        }
    }
}
