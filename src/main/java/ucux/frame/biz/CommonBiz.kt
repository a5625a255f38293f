package ucux.frame.biz

import android.net.Uri
import rx.Observable
import ucux.entity.content.BaseContent
import ucux.frame.delegate.ShareConfig
import ucux.lib.envir.AppConfigs

/**
 * frame层的通用业务.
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
}
