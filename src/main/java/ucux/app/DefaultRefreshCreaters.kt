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
    val pad = (12 * ctx.resources.displayMetrics.density).toInt()
    setPadding(pad, pad, pad, pad)
}

/** 列表默认的下拉刷新头. */
class DefaultHeaderCreater : DefaultRefreshHeaderCreater {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        val view = statusText(context, "正在刷新...")
        return object : RefreshHeader {
            override fun getView(): View = view
        }
    }
}

/** 列表默认的上拉加载尾. */
class DefaultFooterCreater : DefaultRefreshFooterCreater {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        val view = statusText(context, "正在加载...")
        return object : RefreshFooter {
            override fun getView(): View = view
        }
    }
}
