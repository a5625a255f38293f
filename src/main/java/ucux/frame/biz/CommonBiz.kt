/*
 * Prepares content for sharing outside the app and decides whether the installed version needs an
 * update. Outlet urls get the app's English name appended once as a query parameter.
 * wrapParamForOutletContent does this lazily inside an Observable and changes the content it is
 * given. checkUpdateVersion compares the installed version name with the server's minimum and
 * current versions through VersionCompare.
 */
package ucux.frame.biz

import android.net.Uri
import halo.common.android.util.getVersionName
import rx.Observable
import ucux.core.app.CoreApp
import ucux.entity.base.VersionInfo
import ucux.entity.content.BaseContent
import ucux.enums.UpdateType
import ucux.frame.delegate.ShareConfig
import ucux.lib.envir.AppConfigs

/**
 * Frame-layer common logic: shared content and version checks.
 */
object CommonBiz {

    private const val PARAM_APP_EN_NAME = "AppEName"

    /** Urls shared outside the app get the app's English name as a parameter (unless already there). */
    fun wrapAppEnNameParamForOutletUrl(url: String?): String {
        // Null input becomes an empty string rather than null.
        if (url.isNullOrEmpty()) return ""
        // Urls that already carry the parameter are returned as they are, so wrapping twice does
        // not add it twice.
        if (Uri.parse(url).getQueryParameter(PARAM_APP_EN_NAME) != null) return url
        val sep = if (url.contains("?")) "&" else "?"
        return url + sep + PARAM_APP_EN_NAME + "=" + Uri.encode(AppConfigs.appEnName)
    }

    /** Content shared outside the app: the link gets the app parameter. */
    fun wrapParamForOutletContent(content: BaseContent): Observable<BaseContent> = Observable.fromCallable {
        // This runs on subscription, not when the method is called. The content object itself is
        // changed and then emitted.
        if (!content.Url.isNullOrEmpty()) content.Url = wrapAppEnNameParamForOutletUrl(content.Url)
        content
    }

    fun createShareConfig(type: ShareConfig.ShareType, content: BaseContent): ShareConfig =
            ShareConfig(type, content.Title, content.Desc, content.Url)

    fun createShareConfig(type: ShareConfig.ShareType, content: BaseContent, viewPath: String?): ShareConfig =
            ShareConfig(type, content.Title, content.Desc, content.Url, viewPath)


    /**
     * Forces an update below the minimum version; suggests one below the latest.
     */
    @JvmStatic
    fun checkUpdateVersion(ver: VersionInfo?): UpdateType {
        // With no version info from the server, no update is offered.
        ver ?: return UpdateType.None
        val appVer = getVersionName(CoreApp.instance())
        return when {
            // The minimum is checked before the latest version, so an app below the minimum gets
            // Force rather than Suggest. For example, with min 1.3.0 and current 1.5.0, app 1.2.0
            // gets Force and app 1.4.0 gets Suggest.
            compareVersion(appVer, ver.minAppVer) < 0 -> UpdateType.Force
            compareVersion(appVer, ver.curAppVer) < 0 -> UpdateType.Suggest
            else -> UpdateType.None
        }
    }

    /** Compares versions segment by segment as numbers ("1.10.0" > "1.9.0"); empty versions are not compared. */
    private fun compareVersion(v1: String?, v2: String?): Int {
        // Returning 0 treats a missing version as equal, so an empty minAppVer or curAppVer never
        // triggers an update.
        if (v1.isNullOrEmpty() || v2.isNullOrEmpty()) return 0
        return VersionCompare.compare(v1, v2)
    }
}
