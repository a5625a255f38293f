/*
 * Black frame that plays video through a QNMediaPlayerView, with a full-size retry label drawn
 * over it. A player error shows the label and then passes the code to the error listener set from
 * outside; clicking the label hides it and passes the click to the retry listener. startPlay and
 * preparePath hide the label, replace the player's options and set the path, but only startPlay
 * also starts. A controller added by setMediaController sits above both at the bottom, and the
 * lifecycle methods pass straight to the player.
 */
package ucux.share.base

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import ucux.mdl.media.MediaOptions
import ucux.mdl.media.player.MediaPlayer
import ucux.mdl.media.player.internal.QNMediaPlayerView
import ucux.share.mediaplayer.MediaPlayerController

/**
 * Player view with a controller and retry on error; playback by the Qiniu player view.
 */
class MediaPlayerView(context: Context) : FrameLayout(context) {

    private val player = QNMediaPlayerView(context)
    /**
     * Added after the player so it is drawn over it; it stays hidden until an error.
     */
    private val retryView = TextView(context).apply {
        text = "播放失败，点击重试"
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        visibility = View.GONE
    }
    /**
     * Kept here instead of being given to the player, so the handler in init can show the retry
     * label before forwarding; either listener may be replaced or cleared at any time.
     */
    private var errorListener: PLOnErrorListener? = null
    private var retryListener: View.OnClickListener? = null

    init {
        setBackgroundColor(Color.BLACK)
        addView(player, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(retryView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        player.setOnErrorListener { code ->
            retryView.visibility = View.VISIBLE
            // The label is shown even with no listener; the result is the listener's answer, or
            // false when none is set.
            errorListener?.onError(code) ?: false
        }
        retryView.setOnClickListener {
            retryView.visibility = View.GONE
            retryListener?.onClick(it)
        }
    }

    fun setMediaController(controller: MediaPlayerController) {
        // Added only when it has no parent, so a second call with the same controller doesn't add
        // it twice, which addView would refuse. Added last, it is drawn above the retry label.
        if (controller.parent == null) {
            addView(controller, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
        player.setMediaController(controller)
    }

    fun setOnMediaPlayerCompleteListener(listener: PLOnCompletionListener) {
        player.setOnCompleteListener(object : MediaPlayer.OnCompleteListener {
            override fun onComplete() = listener.onCompletion()
        })
    }

    fun setOnMediaPlayerStartListener(listener: () -> Unit) {
        player.setOnStartListener(object : MediaPlayer.OnStartListener {
            override fun onStart() = listener()
        })
    }

    fun setOnMediaPlayerErrorListener(listener: PLOnErrorListener?) {
        errorListener = listener
    }

    fun setRetryClickListener(listener: View.OnClickListener?) {
        retryListener = listener
    }

    /** Plays from [position] (milliseconds). */
    fun startPlay(url: String, position: Long) {
        retryView.visibility = View.GONE
        // A new options object on each call, so preparePath afterwards drops the start position
        // set here.
        player.setMediaOptions(MediaOptions().also { it.startPosition = position })
        player.setVideoPath(url)
        player.start()
    }

    /** Only prepares, doesn't play. */
    fun preparePath(url: String) {
        retryView.visibility = View.GONE
        player.setMediaOptions(MediaOptions())
        player.setVideoPath(url)
    }

    fun onPause() = player.pause()

    /**
     * Calls start, so resuming plays even if playback was paused before onPause.
     */
    fun onResume() = player.start()

    fun onStop() = player.stopPlayback()

    /**
     * Same as onStop: both stop playback.
     */
    fun onDestroy() = player.stopPlayback()

    /** Total length (milliseconds), -1 until prepared. */
    val duration: Long
        get() = player.getDuration()

    /** Current position (milliseconds). */
    val currentPosition: Long
        get() = player.getCurrentPosition()

    val isPlaying: Boolean
        get() = player.isPlaying()
}
