package ucux.share.mediaplayer

/**
 * 控制条的进度(0..[MediaPlayerController.PROGRESS_MAX])拦截:记录已到达的进度,限制拖动的位置.
 */
interface MediaProgressInterceptListener {
    /** 播放到[progress]. */
    fun onPlayProgress(progress: Int)

    /** 拖动到[progress],返回实际跳转的进度. */
    fun interceptSeek(progress: Int): Int
}

/**
 * [canForward]为false时只能拖动到已到达的最大进度([limitMax]与已播放进度中较大者).
 */
class MediaProgressInterceptListenerImpl(val canForward: Boolean) : MediaProgressInterceptListener {

    /** 已到达的最大进度. */
    var mMaxProgress = 0
        private set

    /** 允许到达的进度(如上次看到的位置). */
    var limitMax = 0
        set(value) {
            field = value
            if (value > mMaxProgress) mMaxProgress = value
        }

    override fun onPlayProgress(progress: Int) {
        if (progress > mMaxProgress) mMaxProgress = progress
    }

    override fun interceptSeek(progress: Int): Int = if (canForward) progress else Math.min(progress, mMaxProgress)
}
