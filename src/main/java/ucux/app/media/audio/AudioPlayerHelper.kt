package ucux.app.media.audio

import android.media.MediaPlayer

/**
 * 语音播放:同一时间只播放一个语音;[listener]收到开始(true)与结束(false).
 */
object AudioPlayerHelper {
    private var player: MediaPlayer? = null
    private var listener: ((Boolean) -> Unit)? = null

    /** 播放[path];正在播放时先停止. */
    @JvmStatic
    fun play(path: String, listener: ((Boolean) -> Unit)? = null) {
        stop()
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
        player?.release()
        player = null
    }

    @JvmStatic
    fun unregisterListener() {
        listener = null
    }
}
