package ucux.mdl.media.player

import ucux.mdl.media.MediaOptions

/**
 * 播放器视图.
 */
interface MediaPlayerView {
    fun setOnStartListener(listener: MediaPlayer.OnStartListener?)

    fun setOnCompleteListener(listener: MediaPlayer.OnCompleteListener?)

    fun setOnInfoListener(listener: MediaPlayer.OnInfoListener?)

    fun setMediaController(controller: MediaController?)

    /** [DISPLAY_MODE_ORIGIN],[DISPLAY_MODE_FIT_PARENT]或[DISPLAY_MODE_PAVED_PARENT]. */
    fun setDisplayMode(mode: Int)

    fun setMediaOptions(mediaOptions: MediaOptions)

    fun setVideoPath(path: String)

    fun start()

    fun pause()

    fun stopPlayback()

    fun getDuration(): Long

    fun getCurrentPosition(): Long

    fun seekTo(pos: Long)

    fun isPlaying(): Boolean

    companion object {
        /** 原始尺寸. */
        const val DISPLAY_MODE_ORIGIN = 0
        /** 完整显示在视图内. */
        const val DISPLAY_MODE_FIT_PARENT = 1
        /** 铺满视图(裁剪). */
        const val DISPLAY_MODE_PAVED_PARENT = 2
    }
}
