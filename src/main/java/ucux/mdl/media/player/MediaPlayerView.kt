/*
 * Player view contract covering listener and controller wiring, display mode, options, the video
 * path and playback control. Positions and durations are longs. QNHelper treats any display mode
 * other than ORIGIN or PAVED_PARENT as fit-parent.
 */
package ucux.mdl.media.player

import ucux.mdl.media.MediaOptions

/**
 * Player view.
 */
interface MediaPlayerView {
    fun setOnStartListener(listener: MediaPlayer.OnStartListener?)

    fun setOnCompleteListener(listener: MediaPlayer.OnCompleteListener?)

    fun setOnInfoListener(listener: MediaPlayer.OnInfoListener?)

    fun setMediaController(controller: MediaController?)

    /** [DISPLAY_MODE_ORIGIN], [DISPLAY_MODE_FIT_PARENT] or [DISPLAY_MODE_PAVED_PARENT]. */
    fun setDisplayMode(mode: Int)

    /**
     * Carries settings such as the start position, which QNHelper converts for the player.
     */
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
        /** Original size. */
        const val DISPLAY_MODE_ORIGIN = 0
        /** Fit inside the view. */
        const val DISPLAY_MODE_FIT_PARENT = 1
        /** Fill the view (cropped). */
        const val DISPLAY_MODE_PAVED_PARENT = 2
    }
}
