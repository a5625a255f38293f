/*
 * Open presenter that turns player start and error callbacks into state text on the host. extra is
 * ignored, and only what selects the message.
 */
package ucux.mdl.media.post.screencast.ui

import ucux.mdl.media.post.screencast.ScreenCastManager

/**
 * Shows the cast playback state on the host.
 */
open class ScreenCastPresenter(val host: ScreenCastUI.Host) {

    open fun onPlayerStart() {
        host.showScreenCastState("投屏播放中")
    }

    open fun onPlayerError(what: Int, extra: Int) {
        host.showScreenCastState(ScreenCastManager.getPlayerErrorMessage(what))
    }
}
