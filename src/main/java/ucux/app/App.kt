/*
 * Sets up app-wide defaults and per-flavor configuration, then reacts to app-wide events: update
 * prompts, forced updates, token expiry, relogin, data clearing and server maintenance. Most
 * logout paths go through logoutAndStartLogin and then startLogin. These log out through AppBiz,
 * open the login screen from the current activity (or from the application when no activity is
 * current) and close the other activities. The companion's instance is assigned at the start of
 * onCreate, so it cannot be read before the application is created.
 */
package ucux.app

import android.content.Context
import android.support.multidex.MultiDex
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.QbSdk
import halo.android.integration.ui
import java.io.Serializable
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.app.R as AR
import ucux.app.flavors.PFConfigsImpl
import ucux.app.v4.activitys.entrance.LoginByTypeActivity
import ucux.core.content.net.base.ApiResult
import ucux.core.mgr.AlertBuilder
import ucux.entity.base.VersionInfo
import ucux.frame.delegate.IUxDelegate
import ucux.frame.delegate.IUxLiveDelegate
import ucux.frame.manager.EventCenter
import ucux.lib.envir.ProductFlavorConfig
import ucux.live.LiveDelegate
import ucux.mdl.lifecycle.MdlLifeCycleManager

class App : UXApp(), ProductFlavorConfig by PFConfigsImpl {
    companion object {
        /**
         * The companion init is part of App's static initialization, so the refresh header and
         * footer creators and module lifecycle registration are in place before onCreate calls
         * MdlLifeCycleManager.onApplicationOnCreate.
         */
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreater(DefaultHeaderCreater())
            SmartRefreshLayout.setDefaultRefreshFooterCreater(DefaultFooterCreater())

            MdlLifeCycleManager.register()
        }

        /**
         * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns
         * it, and the private setter leaves App as the only writer.
         */
        var instance: App by Delegates.notNull()
            private set

        fun instance(): App = instance
    }

    /**
     * Returns this, whose ProductFlavorConfig members are forwarded to PFConfigsImpl by the
     * class-level delegation.
     */
    override val pfConfigs: ProductFlavorConfig get() = this
    /**
     * These getters build a new delegate object on every read rather than caching one.
     */
    override val uxDelegate: IUxDelegate get() = UxDelegate()
    override val uxLiveDelegate: IUxLiveDelegate get() = LiveDelegate()
    override val defaultShareIcon: Int get() = AR.drawable.qr_logo

    private var mAppEvent: AppEventSubscriber by Delegates.notNull()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded by everything that onCreate starts.
        MultiDex.install(this)
    }

    override fun onCreate() {
        // Assigned before super.onCreate, so code run by UXApp.onCreate that reads App.instance
        // finds it set.
        instance = this

        super.onCreate()

        // The subscriber is registered after the base class has finished its own setup.
        mAppEvent = AppEventSubscriber(this)
        mAppEvent.register()

        QbSdk.initX5Environment(applicationContext, null)

        MdlLifeCycleManager.onApplicationOnCreate(this)
    }

    internal fun getLauncherActivityContext(): Context =
        getCurrentActivity() ?: this

    fun onGoToUpdateActivityEvent() {
        ui {
            try {
                // Any failure while building or starting the download intent is printed and
                // swallowed, so the event never propagates an exception.
                val context = getLauncherActivityContext()
                val intent = AppActivityLauncher.newDownloadApkIntent(context, false)
                AppActivityLauncher.startIntent(context, intent)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun onVersionSuggestEvent(ver: VersionInfo) {
        try {
            // With no current activity, the suggestion is dropped without any prompt.
            val act = getCurrentActivity() ?: return

            // FragmentActivity hosts get a dialog fragment tagged "update". Other activities get a
            // plain alert with left-aligned content text. Both paths start the same download
            // intent.
            if (act is FragmentActivity) {
                AlertBuilder.buildUpdateAlert(ver.curVerWords,
                        onUpdate = {
                            val intent = AppActivityLauncher.newDownloadApkIntent(act, false)
                            AppActivityLauncher.startIntent(act, intent)
                        }).show(act.supportFragmentManager, "update")
            } else {
                AlertBuilder.buildAlert(act,
                        ver.curVerWords,
                        "发现新版本",
                        "立即更新" to {
                            val intent = AppActivityLauncher.newDownloadApkIntent(act, false)
                            AppActivityLauncher.startIntent(act, intent)
                        },
                        "以后再说" to null,
                        false,
                        false,
                        true
                ).contenTextView.gravity = Gravity.LEFT
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun onVersionForcedEvent(ver: VersionInfo) {
        // Logs out and opens login with type 2, passing the VersionInfo along as extra_data.
        logoutAndStartLogin(type = 2, extraData = ver)
    }

    fun logoutForTokenInvalid(msg: String, clearPwd: Boolean = true) {
        // Uses type 1 with ignoreFocus set and shows msg on the login screen. The saved password
        // is cleared unless the caller passes false.
        logoutAndStartLogin(clearPwd, ignoreFocus = true, type = 1, extraMsg = msg)
    }

    fun logoutForRelogin() {
        logoutAndStartLogin(type = 3)
    }

    fun logoutForClearAllData(params: EventCenter.OtherEvent.ClearAllDataParams) {
        // Runs on GlobalScope, so clearing and logout are not tied to the calling screen. The
        // loading dialog is built on Main and awaited, so it exists before clearing starts.
        GlobalScope.launch {
            val act = getCurrentActivity()
            var loadingAlert: SweetAlertDialog? = null

            try {
                if (params.showLoading && act != null)
                    loadingAlert = async(Dispatchers.Main) {
                        AlertBuilder.buildLoadingAlert(act, "正在清理，请稍后...", cancelable = true)
                    }.await()

                Contents.Data.clearAllCacheAsync()
                AppBiz.logout(instance, params.clearPwd)

                // login type: 3 when the saved password is kept for auto login, otherwise 0
                val loginWay = if (params.autoLogin && !params.clearPwd)
                    3 else 0

                // Example: autoLogin true with clearPwd false yields type 3, while clearPwd true
                // yields 0 whatever autoLogin is.
                startLogin(type = loginWay)
            } finally {
                // Runs even when clearing or logout throws. The isShowing check skips dialogs the
                // user already cancelled.
                loadingAlert?.apply {
                    if (isShowing)
                        dismiss()
                }
            }
        }
    }

    fun logoutAndStartLogin(clearPwd: Boolean = false,
                            ignoreFocus: Boolean = false,
                            type: Int = 0,
                            extraMsg: String = "",
                            extraData: Serializable? = null) {
        // AppBiz.logout finishes before startLogin runs, because both are in the same sequential
        // coroutine.
        MainScope().launch {
            AppBiz.logout(instance, clearPwd)
            startLogin(ignoreFocus, type, extraMsg, extraData)
        }
    }

    suspend fun startLogin(ignoreFocus: Boolean = false,
                           type: Int = 0,
                           extraMsg: String = "",
                           extraData: Serializable? = null) =
        coroutineScope {
            async(Dispatchers.Main) {
                val context = getLauncherActivityContext()
                val intent = AppActivityLauncher.newLoginIntent(context, type, extraMsg)

                if (null != extraData)
                    // The key is added only for non-null data, such as the VersionInfo from a
                    // forced update.
                    intent.putExtra("extra_data", extraData)

                AppActivityLauncher.startIntent(context, intent, ignoreFocus)
                closeAllActivityButLogin()
            }
        }

    internal fun closeAllActivityButLogin() {
        val context = getLauncherActivityContext()

        // Finishing is skipped only when exactly one activity exists and it is
        // LoginByTypeActivity. Two activities with login on top still trigger finishAllActivity.
        val pass = 1 == getActivitySize() && context is LoginByTypeActivity

        if (!pass)
            finishAllActivity()
    }

    /**
     * Set and cleared only by onServerMaintainEvent and its alert callbacks.
     */
    private var isServerMaintainAlert = false
    fun onServerMaintainEvent(apiResult: ApiResult<*>) {
        try {
            val infoMsg = apiResult.infoMsg
            val act = getCurrentActivity() ?: return

            // A link in infoMsg opens the in-app browser. This branch never consults the alert
            // flag.
            if (!infoMsg.isNullOrEmpty() && infoMsg.startsWith("http")) {
                val intent = AppActivityLauncher.newBrowserIntent(act, infoMsg)
                AppActivityLauncher.startIntent(act, intent)
            } else {
                val msg = apiResult.msg
                // No alert is shown when msg is null or empty.
                if (msg.isNullOrEmpty()) return
                // The flag keeps repeated maintenance events from stacking alerts; the exit button
                // or cancelling the alert clears it.
                if (isServerMaintainAlert) return

                isServerMaintainAlert = true
                AlertBuilder.buildAlert(act,
                        msg = msg,
                        positiveButton = "退出" to {
                            try {
                                isServerMaintainAlert = false
                                it.dismiss()
                                // Terminates the process once the alert is dismissed.
                                System.exit(0)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        },
                        negativeButton = null,
                        cancelable = true).setOnCancelListener { isServerMaintainAlert = false }
            }
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, so a failed maintenance prompt never reaches
            // the caller.
            e.printStackTrace()
        }
    }
}
