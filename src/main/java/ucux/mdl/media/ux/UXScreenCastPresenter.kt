/*
 * Reports the outcome of a screen cast to the server. When the inherited player callbacks fire for
 * a start or an error, the base handling runs first, and then one throwScreenCompleted request is
 * sent for the video in videoResId. Nothing is sent while videoResId is null or empty. A failure
 * while building or sending the request is only printed, so reporting does not disturb playback.
 */
package ucux.mdl.media.ux

import android.util.Log

import ucux.core.content.net.base.apiScheduler
import ucux.live.api.LiveApi
import ucux.mdl.media.post.screencast.ScreenCastManager
import ucux.mdl.media.post.screencast.ui.ScreenCastPresenter
import ucux.mdl.media.post.screencast.ui.ScreenCastUI

class UXScreenCastPresenter(host: ScreenCastUI.Host): ScreenCastPresenter(host) {
    /**
     * Must hold a decimal number string before playback starts. If toLong cannot parse it, the
     * catch block ends the report without sending a request.
     */
    var videoResId: String? = null

    override fun onPlayerStart() {
        super.onPlayerStart()
        postStartMonitor()
    }

    private fun postStartMonitor() {
        if (videoResId.isNullOrEmpty()) return
        try {
            val req = VideoThrowScreenReqModel()
            req.videoResID = videoResId!!.toLong()
            req.isSuccess = true
            apiScheduler(LiveApi.throwScreenCompleted(req))
                    .subscribe({Log.d("UXScreenCastPresenter","postStartMonitorSuccess")},{it.printStackTrace()})
        }
        catch(ex: Exception){
            ex.printStackTrace()
        }
    }

    override fun onPlayerError(what: Int, extra: Int) {
        super.onPlayerError(what, extra)
        postErrorMonitor(what, extra)
    }

    private fun postErrorMonitor(what: Int, extra: Int) {
        if (videoResId.isNullOrEmpty()) return
        try {
            val req = VideoThrowScreenReqModel()
            req.videoResID = videoResId!!.toLong()
            req.isSuccess = false
            // The message puts the manager's text for what before both raw codes. For example,
            // what=1 and extra=-1004 give that text followed by " what=1 extra=-1004".
            req.msg = ScreenCastManager.getPlayerErrorMessage(what) + " what=$what extra=$extra"
            apiScheduler(LiveApi.throwScreenCompleted(req))
                    .subscribe({Log.d("UXScreenCastPresenter","postStartMonitorSuccess")},{it.printStackTrace()})
        }
        catch(ex: Exception){
            ex.printStackTrace()
        }
    }
}
