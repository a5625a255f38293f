/*
 * Adapts a PLVideoTextureView to the app's MediaPlayerView interface. The listener setters store
 * the app listener in one shared QNListenerDelegate and register that delegate with the underlying
 * view, so one delegate receives the library callbacks. Controllers are bridged in both
 * directions: the app MediaController is wrapped as the library's IMediaController, and the player
 * control the library hands back is wrapped as the app's MediaPlayerControl. stopPlayback calls
 * from the controller travel through two abstract hooks and end at this view.
 */
package ucux.mdl.media.player.internal

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.pili.pldroid.player.IMediaController
import com.pili.pldroid.player.widget.PLVideoTextureView

import ucux.mdl.media.MediaOptions
import ucux.mdl.media.player.MediaController
import ucux.mdl.media.player.MediaPlayer
import ucux.mdl.media.player.MediaPlayerView

class QNMediaPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : PLVideoTextureView(context, attrs, defStyleAttr), MediaPlayerView {

    private val listenerDelegate: QNListenerDelegate = QNListenerDelegate()

    /**
     * The start listener is registered through the library's info-listener hook, since the
     * library's start event arrives as an info callback. Because the delegate keeps each app
     * listener separately, setting the info listener afterwards does not drop the start listener.
     */
    override fun setOnStartListener(listener: MediaPlayer.OnStartListener?) {
        listenerDelegate.setStartListener(listener)
        setOnInfoListener(listenerDelegate)
    }

    override fun setOnCompleteListener(listener: MediaPlayer.OnCompleteListener?) {
        listenerDelegate.setCompleteListener(listener)
        setOnCompletionListener(listenerDelegate)
    }

    override fun setOnInfoListener(listener: MediaPlayer.OnInfoListener?) {
        listenerDelegate.setInfoListener(listener)
        setOnInfoListener(listenerDelegate)
    }

    override fun setMediaController(controller: MediaController?) {
        if (controller == null) {
            // The safe cast gives a null typed as IMediaController, which selects the library's
            // overload instead of calling this override again.
            setMediaController(null as? IMediaController)
        } else {
            val wrapper = object : QNMediaControllerWrapper(controller) {
                override fun stopPlayback() = this@QNMediaPlayerView.stopPlayback()
            }
            setMediaController(wrapper)
        }
    }

    override fun setDisplayMode(mode: Int) {
        setDisplayAspectRatio(QNHelper.transformDisplayMode(mode))
    }

    override fun setMediaOptions(mediaOptions: MediaOptions) {
        setAVOptions(QNHelper.transformMediaOptions(mediaOptions))
    }

    /**
     * Forwards each library player-control call unchanged to real. It is abstract because
     * stopPlayback is left to the creating code to supply.
     */
    private abstract class QNMediaPlayerControlDelegate(val real: IMediaController.MediaPlayerControl) : MediaController.MediaPlayerControl {

        override fun start() = real.start()

        override fun pause() = real.pause()

        override fun getDuration(): Long {
            return real.duration
        }

        override fun getCurrentPosition(): Long {
            return real.currentPosition
        }

        override fun seekTo(pos: Long) = real.seekTo(pos)

        override fun getBufferPercentage(): Int {
            return real.bufferPercentage
        }

        override fun isPlaying(): Boolean {
            return real.isPlaying
        }

        override fun canPause(): Boolean {
            return real.canPause()
        }

        override fun canSeekBackward(): Boolean {
            return real.canSeekBackward()
        }

        override fun canSeekForward(): Boolean {
            return real.canSeekForward()
        }
    }

    /**
     * Works in the other direction from QNMediaPlayerControlDelegate: it presents an app
     * MediaController to the library by forwarding each call to real.
     */
    private abstract class QNMediaControllerWrapper(val real: MediaController) : IMediaController {

        override fun hide() = real.hide()

        override fun setEnabled(isEnable: Boolean) = real.setEnabled(isEnable)

        override fun show() = real.show()

        override fun show(delay: Int) = real.show(delay)

        override fun setMediaPlayer(ctrl: IMediaController.MediaPlayerControl?) {
            if (ctrl == null) {
                real.setMediaPlayer(null)
            } else {
                // The library's control is wrapped so the app controller can drive it. Its
                // stopPlayback chains to this wrapper's hook, which the wrapper built in
                // setMediaController routes to the view's stopPlayback.
                real.setMediaPlayer(object : QNMediaPlayerControlDelegate(ctrl) {
                    override fun stopPlayback() {
                        this@QNMediaControllerWrapper.stopPlayback()
                    }
                })
            }
        }

        override fun setAnchorView(view: View?) {
            real.setAnchorView(view)
        }

        override fun isShowing(): Boolean {
            return real.isShowing
        }

        abstract fun stopPlayback()
    }
}
