package ucux.share.mediaplayer

/**
 * 播放界面所在的activity实现:提供续播时间,接收控制条的显示/隐藏.
 */
interface OnMediaPlayerActivityFeedbackListener {
    /** 本次已持续播放的时间(秒). */
    fun getMediaPlayerContinueTime(): Long?

    fun onMediaControllerShown()

    fun onMediaControllerHidden()
}
