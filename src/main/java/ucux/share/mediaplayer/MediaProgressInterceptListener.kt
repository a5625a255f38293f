/*
 * Contract between the controller and a seek limit, in the controller's progress range. The
 * implementation raises a furthest-reached mark from playback and from limitMax, and when forward
 * seeking isn't allowed it caps every seek at that mark.
 */
package ucux.share.mediaplayer

import ucux.live.share.base.Configs

/**
 * Intercepts the controller's progress (0..[Configs.PLAY_PROGRESS_MAX]): records the progress reached and limits seeking.
 */
interface MediaProgressInterceptListener {
    /** Played to [progress]. */
    fun onPlayProgress(progress: Int)

    /** Seeks to [progress]; returns the progress actually jumped to. */
    fun interceptSeek(progress: Int): Int
}

/**
 * With [canForward] false, seeking is limited to the furthest progress reached (the larger of [limitMax] and the played progress).
 */
class MediaProgressInterceptListenerImpl(val canForward: Boolean) : MediaProgressInterceptListener {

    /** Furthest progress reached. */
    var mMaxProgress = 0
        private set

    /** Progress allowed (e.g. where last watched). */
    var limitMax = 0
        set(value) {
            field = value
            // The mark only rises: with mMaxProgress 400, setting limitMax to 300 leaves it at
            // 400.
            if (value > mMaxProgress) mMaxProgress = value
        }

    override fun onPlayProgress(progress: Int) {
        if (progress > mMaxProgress) mMaxProgress = progress
    }

    /**
     * With canForward false and the mark at 250, a seek to 700 returns 250 and a seek to 100
     * returns 100.
     */
    override fun interceptSeek(progress: Int): Int = if (canForward) progress else Math.min(progress, mMaxProgress)
}
