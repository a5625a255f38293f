/*
 * Supplies the embedded browser with URL trust checks, the app and user info handed to web pages,
 * and delayed push triggers. isBackDoor, which is true outside the production environment, is
 * checked first. Otherwise trust comes from BsHostCacheMgr, and TrustUrlCallback writes each
 * answer back into its trusted or untrusted host cache. getAppInfo fills a WebViewParams from
 * AppConfigs and AppDataCache and returns it as JSON.
 */
package ucux.app.browser

import android.content.Context
import android.net.Uri

import com.halo.integration.converter.toJson

import halo.common.android.util.isWifiConnected

import rx.Observable

import ucux.app.UXApp
import ucux.app.biz.PushBiz
import ucux.app.browser.model.WebViewParams
import ucux.frame.api.bean.ApiModelFactory
import ucux.frame.api.bean.DeviceApiModel
import ucux.lib.envir.AppConfigs
import ucux.mgr.cache.AppDataCache

object BrowserBiz {

    /**
     * True when the config flag is set or isBackDoor holds, so non-production environments always
     * allow content debugging.
     */
    val isWebContentsDebuggingEnabled: Boolean
        get() = AppConfigs.isBrowserForceDebug || isBackDoor

//<editor-fold desc="信任 URL">

    fun isTrustUrlAsync(urlStr: String): Observable<Boolean> {
        // When isBackDoor holds, every URL counts as trusted and the host cache is neither queried
        // nor updated.
        return if (isBackDoor) {
            Observable.just(true)
        } else {
            Observable
                    .just(urlStr)
                    .flatMap { s ->
                        // 查询结果写入信任/不信任主机缓存
                        BsHostCacheMgr.instance().isTrustHostAsync(s)
                                .map(TrustUrlCallback(s))
                    }
        }
    }

    @JvmStatic
    val isBackDoor: Boolean
        get() = !AppDataCache.instance().isPrdEnv

//</editor-fold>

    /**
     * 获取App信息(统一json字符串返回)
     */
    fun getAppInfo(context: Context, isTrust: Boolean): String {
        var isTrust = isTrust
        isTrust = isTrust || isBackDoor
        val cache = AppDataCache.instance()

        var p = WebViewParams()
        p.AppID = AppConfigs.appId.toString()
        p.AppCloudID = AppConfigs.appCloudId
        p.AppName = AppConfigs.appName
        p.AppEName = AppConfigs.appEnName
        // Untrusted callers get placeholder strings or empty values instead of the real token and
        // user identity.
        p.AccessToken = if (isTrust) cache.token else "AccessToken"
        p.Token = if (isTrust) cache.token else "Token"
        p.UserID = if (isTrust) cache.uid.toString() else "0"
        p.UserCode = if (isTrust) cache.userCode else ""
        p.UserName = if (isTrust) cache.user.name else ""
        p.AppEnv = cache.appEnvType.toString()
        p.CurAppVer = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        p.DevType = 3
        // Untrusted pages get an empty DeviceApiModel instead of the real device details.
        p.Device = if (isTrust) ApiModelFactory.createDeviceApiModel() else DeviceApiModel()
        p.OnlyCellular = !context.applicationContext.isWifiConnected

        return toJson(p)
    }

    fun getPush(uri: Uri): String {
        /**
         * delay 是延迟多久 (ms)推送
         */
        val delayStr = uri.getQueryParameter("delay")
        // A missing or non-numeric delay makes parsing throw; the exception is caught and delay
        // stays 0, so the push task is posted without delay.
        var delay: Long = 0
        try {
            delay = java.lang.Long.parseLong(delayStr!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //execute async
        val handler = UXApp.instance().handler
        handler.postDelayed({ PushBiz.instance().doPushTask(true, null) }, delay)
        return "null"
    }
}
