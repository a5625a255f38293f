package halo.android.integration.glide

import android.widget.AbsListView
import com.bumptech.glide.RequestManager

/**
 * 列表滑动([pauseOnScroll])或快速滑动([pauseOnFling])时暂停[requestManager]的未完成请求,停下后恢复.
 */
open class PauseOnScrollListener(private val requestManager: RequestManager,
                                 private val pauseOnScroll: Boolean,
                                 private val pauseOnFling: Boolean) : AbsListView.OnScrollListener {

    protected open fun pause() = requestManager.pauseRequests()

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        when (scrollState) {
            AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> requestManager.resumeRequests()
            AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> if (pauseOnScroll) pause()
            AbsListView.OnScrollListener.SCROLL_STATE_FLING -> if (pauseOnFling) pause()
        }
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
    }
}
