/*
 * Keeps a single shared MediaPlayer. play stops and releases the previous player before preparing
 * the new file synchronously. Completion goes through stop, so the listener receives false.
 */
package ucux.app.media.audio

import android.media.MediaPlayer

/**
 * Voice playback: one voice at a time; [listener] gets start (true) and end (false).
 */
object AudioPlayerHelper {
    private var player: MediaPlayer? = null
    private var listener: ((Boolean) -> Unit)? = null

    /** Plays [path], stopping any current playback first. */
    @JvmStatic
    fun play(path: String, listener: ((Boolean) -> Unit)? = null) {
        stop()
        // Set after stop, so the old listener gets its false before it is replaced.
        this.listener = listener
        player = MediaPlayer().apply {
            setDataSource(path)
            setOnCompletionListener { stop() }
            prepare()
            start()
        }
        listener?.invoke(true)
    }

    @JvmStatic
    fun stop() {
        val p = player ?: return
        if (p.isPlaying) p.stop()
        release()
        listener?.invoke(false)
    }

    @JvmStatic
    fun release() {
        // Unlike stop, release does not notify the listener.
        player?.release()
        player = null
    }

    @JvmStatic
    fun unregisterListener() {
        listener = null
    }
}
