/*
 * Retrofit endpoint definitions for ads, cloud settings and startup config, each returning an Rx
 * Observable. Most paths are built from the mdl and version path segments, so one method can reach
 * different modules and API versions. getStartConfigs is fixed to public/v3. Device-related calls
 * carry devType and a devEnvInfo string, which createDeviceAndEnvInfoJson produces.
 */
package ucux.mdl.common.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Observable
import ucux.core.content.net.base.ApiResult
import ucux.entity.common.AD
import ucux.entity.common.ADResponse
import ucux.entity.common.CloudSettingApiModel
import ucux.mdl.common.api.model.AppStartApiModel

/**
 * Common API: {mdl} is the module ("base", "public"), {version} the API version.
 */
interface CommonApiService {

    @GET("{mdl}/{version}/Cloud/GetCloudSettings")
    fun getCloudSettings(@Path("mdl") mdl: String,
                         @Path("version") version: String): Observable<ApiResult<List<CloudSettingApiModel>>>

    /**
     * The id is substituted into the path: mdl base, version v3 and id 12 give
     * base/v3/AD/GetAD/12.
     */
    @GET("{mdl}/{version}/AD/GetAD/{id}")
    fun getADById(@Path("mdl") mdl: String,
                  @Path("version") version: String,
                  @Path("id") adId: Long): Observable<ApiResult<AD>>

    @GET("{mdl}/{version}/AD/GetADList")
    fun getADListByType(@Path("mdl") mdl: String,
                        @Path("version") version: String,
                        @Query("adType") adType: Int,
                        @Query("cnt") cnt: Int): Observable<ApiResult<List<AD>>>

    @GET("{mdl}/{version}/AD/GetBannerADList")
    fun getBannerADList(@Path("mdl") mdl: String,
                        @Path("version") version: String,
                        @Query("devType") devType: Int,
                        @Query("adType") adType: Int,
                        @Query("devEnvInfo") devEnvInfo: String): Observable<ApiResult<List<AD>>>

    /** Startup config: splash ad, support phone, privacy policy url. */
    @GET("public/v3/App/GetStartConfigs")
    fun getStartConfigs(@Query("devType") devType: Int,
                        @Query("appVer") appVer: String,
                        @Query("devEnvInfo") devEnvInfo: String): Observable<ApiResult<AppStartApiModel>>

    /**
     * The token is sent as a plain query parameter, so it appears in the request URL.
     */
    @GET("{mdl}/{version}/AD/GetLogonOpeningAD")
    fun getLogonOpeningAD(@Path("mdl") mdl: String,
                          @Path("version") version: String,
                          @Query("token") token: String,
                          @Query("devType") devType: Int,
                          @Query("devEnvInfo") devEnvInfo: String): Observable<ApiResult<List<AD>>>

    /** Visits the ad's response url with the given User-Agent. */
    @GET
    fun responseAd(@Header("User-Agent") ua: String, @Url url: String): Observable<ResponseBody>

    @POST("{mdl}/{version}/AD/AddADHubDetail")
    fun addADHubDetail(@Path("mdl") mdl: String,
                       @Path("version") version: String,
                       @Body responses: List<@JvmSuppressWildcards ADResponse>): Observable<ApiResult<Any?>>
}
