package ucux.app.v4.activitys.sys

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import ucux.app.R
import ucux.app.utils.PBIntentUtl
import ucux.core.app.CoreApp
import ucux.core.content.CoreIntent
import ucux.core.content.rout.UxIntent
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.frame.app.showExceptionMsg
import ucux.frame.app.toast
import ucux.frame.manager.uri.UriBiz
import ucux.frame.util.AppUtil
import ucux.lib.envir.AppConfigs
import ucux.mdl.common.Contents

class HelpActivity : BaseActivityWithSkin() {
    /**
     * Read once when the activity is constructed, so initViews (to hide the row) and the privacy
     * click both use this same value.
     */
    val privacyLink: String? = Contents.Configs.getPrivacyLink()

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate is inside the try, so a failure anywhere in setup, including layout
        // inflation, is passed to onActivityLoadError instead of escaping.
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_help)
            applyThemeColorStatusBar()
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.onActivityLoadError(this, e)
        }

    }

    override fun onSkinChanged() {
        applyThemeColorStatusBar()
    }

    private fun initViews() {
        this.findViewById<View>(ucux.bl.R.id.navBack).setOnClickListener { finish() }

        // This lookup is typed nullable and guarded, unlike the back button lookup above.
        val title = this.findViewById<TextView?>(ucux.bl.R.id.navTitle)
        if (title != null) {
            title.text = "帮助/关于"
        }

        val tvCopyRight = this.findViewById<TextView>(R.id.appCopyrightTv)
        tvCopyRight.text = CoreApp.instance().pfConfigs.getAppCopyRight()

        val tvVersion = this.findViewById<TextView>(R.id.versionTv)
        // The version name of the installed package, read with no extra flags.
        tvVersion.text = packageManager.getPackageInfo(packageName, 0).versionName

        val tvServiceTel = this.findViewById<TextView>(R.id.serviceTelText)
        tvServiceTel.text = CoreApp.instance().pfConfigs.getAppServiceTel()

        // Both null and "" hide the privacy row, so its click branch only runs when a link exists.
        if (privacyLink.isNullOrEmpty()) {
            findViewById<View>(R.id.privacy_layout).visibility = View.GONE
        }

    }

    /**
     * Dispatches on the clicked view's id, and any other id returns without action.
     */
    fun onViewClick(v: View) {
        try {
            when (v.id) {
                R.id.agrmntRLot -> PBIntentUtl.runInnerBrowser(this, AppConfigs.agreementUrl)
                R.id.helpRLot -> PBIntentUtl.runInnerBrowser(this, AppConfigs.helpUrl)
                R.id.grp_feedback -> {
                    val uri = Uri.parse(UriBiz.getFeedBackUriString("system"))
                    startActivity(UxIntent(uri))
                }
                R.id.serviceTelLayout -> {

                    val num = CoreApp.instance().pfConfigs.getAppServiceTel()
                    // A null or empty configured number shows a toast and returns before dialing.
                    if (num.isNullOrEmpty()) {
                        toast(this, "无法拨打电话。")
                        return

                    }

                    // Hyphens are stripped before dialing, so "400-123-4567" becomes "4001234567".
                    CoreIntent.startDial(this, num!!.replace("-", ""))
                }
                R.id.privacy_layout -> {
                    CoreApp.instance().funcDelegate.resolveUrl(mActivity, privacyLink)

                }

                else -> return
            }


        } catch (ex: Exception) {
            ex.printStackTrace()
            showExceptionMsg(ex, this);
        }
    }

}
