/*
 * Declares the ad and startup-config calls the app uses, each returning an Rx Observable. Unlike
 * CommonApiService, callers pass no module or version segment and get bare results rather than
 * ApiResult wrappers.
 */
package ucux.mdl.common.api

import okhttp3.ResponseBody
import rx.Observable
import ucux.core.content.net.base.ApiResult
import ucux.entity.common.AD
import ucux.entity.common.ADResponse
import ucux.entity.common.ADType
import ucux.entity.common.CloudSettingApiModel
import ucux.mdl.common.api.model.AppStartApiModel

/**
 * Ad API.
 */
interface ADApi {
    fun getADByID(adId: Long): Observable<AD>

    fun getADListByType(@ADType adType: Int, cnt: Int): Observable<List<AD>>

    fun getBannerADList(@ADType adType: Int): Observable<List<AD>>

    fun getOpeningAD(): Observable<List<AD>>

    fun getLogonOpeningAD(token: String): Observable<List<AD>>

    /**
     * ua is sent as the User-Agent header, and url is requested exactly as given.
     */
    fun responseAd(ua: String, url: String): Observable<ResponseBody>

    fun addADHubDetail(responses: List<ADResponse>): Observable<Any?>
}

/**
 * Cloud settings and startup config API.
 */
interface CloudApi {
    fun getCloudSettings(): Observable<ApiResult<List<CloudSettingApiModel>>>

    fun getStartConfigs(): Observable<ApiResult<AppStartApiModel>>
}
