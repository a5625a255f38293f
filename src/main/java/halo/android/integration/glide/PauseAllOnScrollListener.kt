package halo.android.integration.glide

import com.bumptech.glide.RequestManager

/**
 * Like [PauseOnScrollListener], but pausing also pauses finished requests.
 */
class PauseAllOnScrollListener(private val requestManager: RequestManager, pauseOnScroll: Boolean, pauseOnFling: Boolean)
    : PauseOnScrollListener(requestManager, pauseOnScroll, pauseOnFling) {

    override fun pause() = requestManager.pauseAllRequests()
}
