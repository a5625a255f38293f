package halo.android.integration.glide

import com.bumptech.glide.RequestManager

/**
 * 同[PauseOnScrollListener],但暂停时连已完成的请求也一并暂停.
 */
class PauseAllOnScrollListener(private val requestManager: RequestManager, pauseOnScroll: Boolean, pauseOnFling: Boolean)
    : PauseOnScrollListener(requestManager, pauseOnScroll, pauseOnFling) {

    override fun pause() = requestManager.pauseAllRequests()
}
