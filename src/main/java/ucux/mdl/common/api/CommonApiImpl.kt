/*
 * Wraps calls to the remote common service as Rx Observables for cloud settings, ads and app start
 * configs. Cloud-setting and start-config results are checked, and then a map step stores data as
 * a side effect. Cloud settings are saved through CommonSupport.dao, and both paths write the
 * service telephone and privacy link into PBCache. getOpeningAD reuses getStartConfigs, so it
 * refreshes the same cache entries. None of this runs until something subscribes.
 */
package ucux.mdl.common.api

import android.content.Context
import rx.Observable
import ucux.core.app.CoreApp
import ucux.core.content.net.base.ApiResult
import ucux.core.content.net.client.checkResult
import ucux.core.content.net.client.toDataResultOb
import ucux.entity.common.AD
import ucux.entity.common.ADResponse
import ucux.entity.common.ADType
import ucux.frame.network.ApiProvider
import ucux.mdl.common.CommonSupport
import ucux.mdl.common.api.model.AppStartApiModel
import ucux.mdl.common.biz.CommonBizImpl
import ucux.mgr.cache.PBCache

object CommonApiImpl : ApiProvider<CommonApiService>(CommonApiService::class.java),
        ADApi,
        CloudApi {

    override fun getCloudSettings()
            = service.getCloudSettings("base", "v3")
            .checkResult()
            .map({ it ->
                CommonSupport.dao.replaceAllCloudSetting(it.data)
                // Only the "ServiceTel" and "UserProtocolLink" keys are copied to PBCache. Their
                // JSON values are parsed by CommonBizImpl, which returns null on a malformed
                // value, so null is passed on in that case.
                it.data?.forEach {
                    if (it.Key == "ServiceTel") PBCache.setServiceTel(CommonBizImpl.parseServiceTel(it))
                    if (it.Key == "UserProtocolLink") PBCache.setPrivacyLink(CommonBizImpl.parseUrl(it))
                }
                // Returns the same result so subscribers still get the full setting list after the
                // side effects.
                it
            })

    override fun getADByID(adId: Long): Observable<AD> = service.getADById("public", "v3", adId).toDataResultOb()

    @Deprecated("")
    override fun getADListByType(@ADType adType: Int, cnt: Int): Observable<List<AD>>
            = service.getADListByType("public", "v3", adType, cnt).toDataResultOb()


    override fun getBannerADList(@ADType adType: Int): Observable<List<AD>>
            = service.getBannerADList("public", "v3", 3, adType, createDeviceAndEnvInfoJson()).toDataResultOb()

    /**
     * Emits the ADs list from the start-config payload, or null when data or ADs is absent.
     */
    override fun getOpeningAD(): Observable<List<AD>>
            = this.getStartConfigs().map { it.data?.ADs }

    override fun getStartConfigs(): Observable<ApiResult<AppStartApiModel>> {
        val context: Context = CoreApp.instance()
        // The app's own versionName is read from the package manager and sent as appVer.
        val packInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return service
                .getStartConfigs(devType = 3, appVer = packInfo.versionName, devEnvInfo = createDeviceAndEnvInfoJson())
                .checkResult()
                .map { it -> it.apply { PBCache.setServiceTel(it.data?.ServiceTel);PBCache.setPrivacyLink(it.data?.UserProtocolLink) } }
    }

    override fun getLogonOpeningAD(token: String): Observable<List<AD>>
            = this.service.getLogonOpeningAD("public", "v3", token, devType = 3, devEnvInfo = createDeviceAndEnvInfoJson()).toDataResultOb()

    /**
     * Passes the service call through without result checking or data unwrapping.
     */
    override fun responseAd(ua: String, url: String) = service.responseAd(ua, url)

    override fun addADHubDetail(responses: List<ADResponse>)
            = service.addADHubDetail("public", "v3", responses).toDataResultOb()
}
