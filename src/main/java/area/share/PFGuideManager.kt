/*
 * Flavor guide manager where every guide except the whitelist one is empty and shows nothing; the
 * whitelist guide waits 500 ms on the app handler, then opens a fixed page in the inner browser,
 * printing and dropping any exception.
 */
package area.share

import android.content.Context

import ucux.app.flavors.BasePFGuideManager
import ucux.frame.FrameApp
import ucux.frame.delegate.DelegateManager

/**
 * 类描述：PF指引管理类.
 *
 */
class PFGuideManager(context: Context) : BasePFGuideManager(context) {

    override fun showIndexAppGuide() {

    }

    override fun showIndexContactGuide() {

    }

    override fun showIndexMessageGuide() {

    }

    override fun showHuiXueGuide() {

    }

    override fun showCreateGroupGuide() {

    }

    override fun showCircleGuide() {

    }

    override fun showWhiteListGuide() {
        FrameApp.instance().handler.postDelayed({
            try {
                DelegateManager.instance().runInnerBrowser(this.ctx, "https://www.app-host.example/whitelist/index.html")
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }, 500)
    }
}
