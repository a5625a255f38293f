/*
 * Decides what the launcher shows after start-up: it races a 3-second timer against an opening-ad
 * request, then routes to the guide, login or home screen from cached state. prepareAdAsync starts
 * both subscriptions and stores them in mADTimerSubs and mADRequestSubs, and each callback cancels
 * the other so at most one path continues. When the timer wins or the ad list is null or empty,
 * handleAfterAdProcess reads PBCache and AppDataCache to pick the next screen. A request error is
 * passed to the view instead, and the presenter routes no further on that path.
 */
package ucux.mdl.personal.ui.entrance

import android.os.Bundle

import com.halo.integration.converter.toObject

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription

import ucux.core.app.CoreApp
import ucux.core.content.net.base.apiScheduler
import ucux.entity.common.AD
import ucux.frame.app.printDebug
import ucux.lib.envir.AppEnv
import ucux.mdl.common.CommonSupport
import ucux.mgr.cache.AppData
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.PBCache
import ucux.mgr.cache.UserCache

class LauncherPresenter(val view: LauncherView) {

    var mADTimerSubs: Subscription? = null
    var mADRequestSubs: Subscription? = null

    fun prepareAdAsync() {
        // The app environment is restored from the last login before any cache is read, because
        // the cached app data depends on it.
        val lastAppEnv = PBCache.getLastLoginAppEnv()

        val appEnv = AppEnv.newInstance(lastAppEnv)
        AppDataCache.instance().setAppEnv(appEnv)

        val appData = AppDataCache.instance().loadAppDataCache()
        // A cached, non-empty access token selects the logged-on ad endpoint; otherwise the
        // anonymous one is used.
        val adRequest = if (appData != null && appData.accessToken != null && !appData.accessToken.Token.isNullOrEmpty()) {
            CommonSupport.getAdApi().getLogonOpeningAD(appData.accessToken.Token)
        } else {
            CommonSupport.getAdApi().getOpeningAD()
        }

        // Whichever finishes first, the 3s timer or the ad request, cancels the other
        stopADTimerSubs()
        val timerO = Observable.timer(3000, TimeUnit.MILLISECONDS)
        mADTimerSubs = apiScheduler(timerO)
                .subscribe({ aLong ->
                    stopADRequestSubs()
                    handleAfterAdProcess()
                    printDebug("Success timer")
                }, {
                    printDebug("Throwable timer")
                    stopADRequestSubs()
                    handleAfterAdProcess()
                })

        stopADRequestSubs()
        mADRequestSubs = apiScheduler(adRequest).subscribe({ adList ->
            printDebug("Success request")
            stopADTimerSubs()
            handleAdList(adList)
        }, { ex ->
            printDebug("Throwable request")
            stopADTimerSubs()
            // On failure the timer is already stopped, so the view's error handler is responsible
            // for moving on.
            view.renderADErrorView(ex)
            ex?.printStackTrace()
        })

    }

    private fun stopADTimerSubs() {
        mADTimerSubs?.apply { unsubscribe() }
        mADTimerSubs = null
    }

    private fun stopADRequestSubs() {
        mADRequestSubs?.apply { unsubscribe() }
        mADRequestSubs = null
    }

    private fun handleAdList(list: List<AD>?) {
        list?.apply {
            // A non-empty list hands control to the ad view; an empty or null list goes straight
            // to routing.
            if (!this.isEmpty()) {
                view.renderADView(this)
            } else {
                handleAfterAdProcess()
            }
        } ?: handleAfterAdProcess()
    }

    fun handleAfterAdProcess() {
        try {
            val isFirstRunApp = PBCache.isFirstRunApp()
            // Read before the first-run branch, so it is evaluated on every launch.
            val isNewVersion = PBCache.isNewVersion(true)
            if (isFirstRunApp) {
                view.renderGuideViews()
            } else {
                val lastLoginUID = PBCache.getLastLoginUID(PBCache.NO_LAST_LOGIN_UID)
                // Without a remembered user, or without stored app data for that user, the only
                // option is the login screen.
                if (lastLoginUID == PBCache.NO_LAST_LOGIN_UID) {
                    view.renderLoginView(null)
                    return
                }
                val json = AppDataCache.instance().getAppDataJson(CoreApp.instance(), lastLoginUID)
                if (json.isNullOrEmpty()) {
                    view.renderLoginView(null)
                    return
                }
                val appData = toObject(json!!, AppData::class.java)
                val userCode = appData!!.userCode
                val psd = appData.psd
                // When the flag is set and a user code and password are stored, they are saved as
                // the last login and the login screen is opened with extra_type 3 instead of going
                // home.
                if (isNewVersion && !userCode.isNullOrEmpty() && !psd.isNullOrEmpty()) {
                    PBCache.setLastLoginUserCode(userCode)
                    PBCache.setLastLoginPsd(psd)
                    view.renderLoginView(Bundle().apply {
                        this.putInt("extra_type", 3)
                    })
                } else {
                    tryToHomeViewProcess()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            view.renderLoginView(null)
        }
    }

    private fun tryToHomeViewProcess() {
        //看数据缓存
        val result = AppDataCache.instance().loadCache()
        // A positive result means the cache loaded: the login date is recorded for that UID and
        // the session is marked as not coming from a login.
        if (result > 0) {
            UserCache.setLastLoginDate(AppDataCache.instance().getUID())
            AppDataCache.instance().setInitFromLogin(false)
            view.renderHomeView()
        } else {
            // -404 adds a message asking the user to log in again because the app has not been
            // used for a long time; every non-positive result ends on the login screen.
            if (result == -404) {
                view.renderToast("由于您长时间未使用程序，请重新登陆。")
            }
            view.renderLoginView(null)
        }
    }

}
