/*
 * Builds the controller and listeners that a MediaPlayerFragment hands to its MediaPlayerView. The
 * controller reports show and hide to the fragment, limits seeking through the fragment's
 * intercept listener, and uses the fragment's full-screen click. On error a message is shown, and
 * retry plays the fragment's URL again from its start position.
 */
package ucux.share.mediaplayer

import android.view.View
import com.pili.pldroid.player.PLOnErrorListener
import halo.common.util.orDefault
import ucux.frame.app.printDebug
import ucux.frame.util.AppUtil
import ucux.share.base.MediaPlayerView

/** Controller of the player screen: tells the screen on show/hide, progress limited by the screen's fast-forward rule, full-screen button toggles orientation. */
internal fun createMediaController(fragment: MediaPlayerFragment): MediaPlayerController =
        MediaPlayerController(fragment.requireContext()).apply {
            onShownListener = fragment
            onHiddenListener = fragment
            // Seeking and played progress both go through this listener, so the fragment's
            // fast-forward rule applies to drags.
            progressInterceptListener = fragment.mProcessInterceptListener
            setFullScreenClickListener(fragment.mFullScreenClickListener)
        }

/** Playback error: shows a message; the player offers retry. */
internal fun mediaPlayerErrorListener(fragment: MediaPlayerFragment, player: MediaPlayerView) = PLOnErrorListener { code ->
    printDebug("播放出错 code=$code url=${fragment.dataUrl}", MediaPlayerFragment.TAG)
    fragment.context?.let { AppUtil.showToast(it, "视频播放出错") }
    // Returned to MediaPlayerView's error handler as its result; the retry label is shown there
    // whatever is returned.
    true
}

/** Retry: plays again from the start position. */
internal fun retryClickListener(fragment: MediaPlayerFragment, player: MediaPlayerView) = View.OnClickListener {
    val url = fragment.dataUrl
    // An empty URL makes retry do nothing.
    if (url.isNotEmpty()) player.startPlay(url, fragment.mPlayData?.position.orDefault())
}
