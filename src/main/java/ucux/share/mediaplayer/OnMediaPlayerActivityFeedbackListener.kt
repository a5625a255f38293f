/*
 * Callbacks from the player fragment to its hosting activity: the counted play time and the
 * controller's show and hide.
 */
package ucux.share.mediaplayer

/**
 * Implemented by the player screen's activity: gives the resume time, receives controller show/hide.
 */
interface OnMediaPlayerActivityFeedbackListener {
    /** Time played continuously this session (seconds). */
    fun getMediaPlayerContinueTime(): Long?

    fun onMediaControllerShown()

    fun onMediaControllerHidden()
}
