/*
 * Maps MediaPlayerView display modes and MediaOptions onto PLVideoTextureView aspect ratios and
 * AVOptions.
 */
package ucux.mdl.media.player.internal

import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.widget.PLVideoTextureView
import ucux.mdl.media.MediaOptions
import ucux.mdl.media.player.MediaPlayerView

/**
 * Turns the app's playback settings into Qiniu player settings.
 */
object QNHelper {

    /**
     * Any value other than ORIGIN or PAVED_PARENT, including out-of-range ones, falls through to
     * fit-parent.
     */
    fun transformDisplayMode(mode: Int): Int = when (mode) {
        MediaPlayerView.DISPLAY_MODE_ORIGIN -> PLVideoTextureView.ASPECT_RATIO_ORIGIN
        MediaPlayerView.DISPLAY_MODE_PAVED_PARENT -> PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT
        else -> PLVideoTextureView.ASPECT_RATIO_FIT_PARENT
    }

    fun transformMediaOptions(options: MediaOptions): AVOptions {
        val avOptions = AVOptions()
        // The Long start position is narrowed to an Int for the AVOptions key.
        avOptions.setInteger(AVOptions.KEY_START_POSITION, options.startPosition.toInt())
        return avOptions
    }
}
