/*
 * A single object registered as both the player's info listener and its completion listener,
 * forwarding to whichever app listeners are set. Passing null to a setter detaches that listener.
 */
package ucux.mdl.media.player.internal

import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnInfoListener
import ucux.mdl.media.player.MediaPlayer

/**
 * Passes Qiniu player callbacks to the app's listener: the start-rendering info code becomes the start event.
 */
class QNListenerDelegate : PLOnInfoListener, PLOnCompletionListener {
    private var startListener: MediaPlayer.OnStartListener? = null
    private var completeListener: MediaPlayer.OnCompleteListener? = null
    private var infoListener: MediaPlayer.OnInfoListener? = null

    fun setStartListener(listener: MediaPlayer.OnStartListener?) {
        startListener = listener
    }

    fun setCompleteListener(listener: MediaPlayer.OnCompleteListener?) {
        completeListener = listener
    }

    fun setInfoListener(listener: MediaPlayer.OnInfoListener?) {
        infoListener = listener
    }

    override fun onInfo(what: Int, extra: Int) {
        // The start listener runs first, and the info listener still receives the same
        // rendering-start code, so it sees every info event.
        if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) startListener?.onStart()
        infoListener?.onInfo(what, extra)
    }

    /**
     * Nothing happens when no complete listener is set.
     */
    override fun onCompletion() {
        completeListener?.onComplete()
    }
}
