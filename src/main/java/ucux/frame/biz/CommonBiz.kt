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
 * frame层的通用业务:分享内容与版本检查.
 */
object CommonBiz {

    private const val PARAM_APP_EN_NAME = "AppEName"

    /** 分享到应用外的地址附带app英文名参数(已有时不变). */
    fun wrapAppEnNameParamForOutletUrl(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        if (Uri.parse(url).getQueryParameter(PARAM_APP_EN_NAME) != null) return url
        val sep = if (url.contains("?")) "&" else "?"
        return url + sep + PARAM_APP_EN_NAME + "=" + Uri.encode(AppConfigs.appEnName)
    }

    /** 分享到应用外的内容:链接附带app参数. */
    fun wrapParamForOutletContent(content: BaseContent): Observable<BaseContent> = Observable.fromCallable {
        if (!content.Url.isNullOrEmpty()) content.Url = wrapAppEnNameParamForOutletUrl(content.Url)
        content
    }

    fun createShareConfig(type: ShareConfig.ShareType, content: BaseContent): ShareConfig =
            ShareConfig(type, content.Title, content.Desc, content.Url)

    fun createShareConfig(type: ShareConfig.ShareType, content: BaseContent, viewPath: String?): ShareConfig =
            ShareConfig(type, content.Title, content.Desc, content.Url, viewPath)


    /**
     * 当前版本低于最低版本时强制更新,低于最新版本时建议更新.
     */
    @JvmStatic
    fun checkUpdateVersion(ver: VersionInfo?): UpdateType {
        ver ?: return UpdateType.None
        val appVer = getVersionName(CoreApp.instance())
        return when {
            compareVersion(appVer, ver.minAppVer) < 0 -> UpdateType.Force
            compareVersion(appVer, ver.curAppVer) < 0 -> UpdateType.Suggest
            else -> UpdateType.None
        }
    }

    /** 按数字逐段比较版本号("1.10.0" > "1.9.0"),空的版本号不参与比较. */
    private fun compareVersion(v1: String?, v2: String?): Int {
        if (v1.isNullOrEmpty() || v2.isNullOrEmpty()) return 0
        return VersionCompare.compare(v1, v2)
    }
}
