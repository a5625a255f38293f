/*
 * Holds shared logic for common settings. Subclasses supply cloud-setting lookups, and the base
 * class builds the privacy-policy prompt, the clickable privacy text and the privacy-link lookup.
 * The policy title is built once from AppConfigs.appName.
 */
package ucux.mdl.common.biz

import android.widget.TextView
import rx.Observable
import ucux.core.app.colorPrimary
import ucux.core.content.net.base.ApiResult
import ucux.core.widget.CoreClickSpan
import ucux.entity.common.CloudSettingApiModel
import ucux.lib.envir.AppConfigs
import ucux.mdl.common.CommonSupport
import ucux.mdl.common.Contents
import ucux.mgr.cache.PBCache

abstract class CommonBiz {
    companion object {
        private val PRIVACY_TITLE = "${AppConfigs.appName}隐私政策"
    }
    abstract fun syncCloudSetting(): Observable<ApiResult<List<CloudSettingApiModel>>>

    /*
    云设置 key：PMContactSelect，值为 1 时最近会话人优先
     */
    abstract fun isRecentPMListPriority(): Boolean

    /*
    获取版权
     */
    abstract fun getCopyright(): String?

    abstract fun getServiceTel(): String?
    abstract fun getLBHelpLink(): String?

    fun createPrivacyUnCheckMsg() = "请阅读并同意$PRIVACY_TITLE"

    fun setupPrivacyView(textView: TextView, privacyLink: String) {
        val links = ArrayList<Pair<String, String>>()
        links.add(Pair(PRIVACY_TITLE, privacyLink))
        // Makes the policy title inside the sentence a single clickable span to privacyLink,
        // tinted with colorPrimary.
        CoreClickSpan.attach2(textView, "已阅读并同意$PRIVACY_TITLE", links, colorPrimary)
    }

    fun createPrivacyLinkEnsureTask(): Observable<String> {
        val link = Contents.Configs.privacyLink
        // With no configured link, it fetches start configs. Their own map step stores
        // UserProtocolLink in PBCache first, so this map reads the fresh value, which may be null.
        return if (link.isNullOrEmpty()) {
            CommonSupport.cloudApi.getStartConfigs().map { PBCache.getPrivacyLink() }
        } else Observable.just(link)
    }
}
