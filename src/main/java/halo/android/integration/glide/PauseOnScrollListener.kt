package halo.android.integration.glide

import android.widget.AbsListView
import com.bumptech.glide.RequestManager

/**
 * Pauses [requestManager]'s pending requests while the list scrolls ([pauseOnScroll]) or flings ([pauseOnFling]); resumes when it stops.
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
