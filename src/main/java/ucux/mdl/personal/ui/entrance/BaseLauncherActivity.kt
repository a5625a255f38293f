/*
 * Launch screen that first requests storage and phone-state permissions, then has the presenter
 * prepare ads. The result is rendered through the LauncherView methods as an ad dialog, guide
 * pages, an error path or a toast. Every way out of an ad hands control back to
 * handleAfterAdProcess: a close, an unhandled click, an ad error, or a resume after a handled
 * click. An exception in onCreate skips all of this and goes to the login view through
 * onGuideFinished. The ad dialog is shared state: at most one is shown, and it is cleared on
 * close, click and destroy.
 */
package ucux.mdl.personal.ui.entrance

import android.Manifest
import android.os.Bundle

import easy.skin.base.BaseSkinActivity
import easy.widget.StatusBarCompat

import halo.android.permission.request.PermissionListener

import ucux.core.app.permission.CorePerm
import ucux.core.app.permission.run
import ucux.entity.common.AD
import ucux.frame.api.PublicApi
import ucux.frame.manager.mta.MtaManager
import ucux.frame.util.AppUtil
import ucux.lib.config.ProductFlavor
import ucux.mdl.common.ad.ADDialog
import ucux.mdl.personal.R

/**
 * 基础版启动页面
 */
abstract class BaseLauncherActivity : BaseSkinActivity(), GuideFragment.OnGuideFinishedListener,
        LauncherView, ADDialog.ADDialogListener {

    /**
     * lazyOf wraps a value that is already built, so the presenter is created with this activity
     * when the activity object is constructed, not on first access.
     */
    internal val mPresenter: LauncherPresenter by lazyOf(LauncherPresenter(this))

    var adDialog: ADDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            StatusBarCompat.setTransparentBarStyle(this)
            MtaManager.active(this)

            // Denial and grant both continue to ad preparation, so the launch flow goes on without
            // the permissions.
            run(CorePerm.create(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).setListener(object : PermissionListener {
                override fun onPermissionDenied(permissions: MutableList<String>) {
                    mPresenter.prepareAdAsync()
                }

                override fun onPermissionGrand(permissions: List<String>) {
                    mPresenter.prepareAdAsync()
                }
            }), this)
        } catch (ex: Exception) {
            ex.printStackTrace()
            this.onGuideFinished()
        }
    }

    //引导页完成
    override fun onGuideFinished() {
        this.renderLoginView(null)
    }

    /**
     * Locking on the activity stops two calls from both seeing adDialog as null. Later calls while
     * a dialog exists are ignored. An empty ads list makes first() throw NoSuchElementException.
     */
    @Synchronized
    override fun renderADView(ads: List<AD>) {
        if (adDialog != null) {
            return
        }
        adDialog = ADDialog(this, ads.first(), this)
        adDialog?.setCanceledOnTouchOutside(false)
        adDialog?.setCancelable(false)
        adDialog?.show()
    }

    override fun renderGuideViews() {
        // In the GSXY flavor the guide pages are skipped and the login view is rendered at once.
        if (ProductFlavor.isGSXY()) {
            this.renderLoginView(null)
        } else {
            setContentView(R.layout.share_layout_only_group_item)
            val guideFragment = GuideFragment.newInstance()
            val ft = supportFragmentManager.beginTransaction()
            ft.add(R.id.guidContent, guideFragment)
            // The commit goes through even after the state has been saved, so it avoids an
            // IllegalStateException, but the fragment may be lost on restore.
            ft.commitAllowingStateLoss()
        }
    }

    override fun renderADErrorView(e: Throwable) {
        mPresenter.handleAfterAdProcess()
    }

    override fun onADCloseListener(parent: ADDialog) {
        adDialog?.dismiss()
        adDialog = null
        mPresenter.handleAfterAdProcess()
    }

    override fun onADClickListener(parent: ADDialog, isHandle: Boolean) {
        adDialog?.dismiss()
        adDialog = null
        // A handled click does not continue at once. The flag is set, and onResume continues the
        // flow when the activity comes back to the foreground.
        if (isHandle) mIsADClick = true else mPresenter.handleAfterAdProcess()
    }

    /**
     * Only a handled ad click sets this flag, and onResume clears it before continuing, so
     * handleAfterAdProcess runs once per such click.
     */
    var mIsADClick: Boolean = false
    override fun onResume() {
        super.onResume()
        if (mIsADClick) {
            mIsADClick = false
            mPresenter.handleAfterAdProcess()
        }
    }

    override fun renderToast(msg: String) {
        AppUtil.showToast(this, msg)
    }

    override fun onDestroy() {
        // Errors here are only printed so that super.onDestroy() still runs. A pending ad timer or
        // request is cancelled, so it does not move a closed launch screen on.
        try {
            mPresenter.mADTimerSubs?.unsubscribe()
            mPresenter.mADRequestSubs?.unsubscribe()
            adDialog?.dismiss()
            adDialog = null
            PublicApi.service = null
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }
}
