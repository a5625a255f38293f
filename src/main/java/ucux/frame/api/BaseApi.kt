/*
 * Retrofit service for token, logout and recommend-page endpoints. The BaseApi object wraps it and
 * turns each Observable of ApiResult into an Observable of its data through toDataResultOb.
 * Callers hash the password with wrapMd5Password before calling getAccessToken, which sends it as
 * the pwd query parameter.
 */
package ucux.frame.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable
import ucux.core.content.net.base.ApiResult
import ucux.core.content.net.client.toDataResultOb
import ucux.entity.base.AccessToken
import ucux.entity.content.WebPageContent
import ucux.frame.network.ApiProvider
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * The BaseApi object reaches these endpoints through its inherited service property.
 */
interface BaseApiService {
    /**
     * pwd should already be the output of wrapMd5Password: the 16-byte digest becomes 32 lowercase
     * hex characters, one per byte through %02x, so the byte -1 gives ff.
     */
    @POST("base/v3/Token/GetAccessToken")
    fun getAccessToken(@Query("ucode") ucode: String, @Query("pwd") pwd: String): Observable<ApiResult<AccessToken>>

    @POST("base/v3/Token/GetAccessTokenByVerifyCode")
    fun getAppTokenByVerifyCode(@Query("ucode") ucode: String, @Query("code") code: String): Observable<ApiResult<AccessToken>>

    /**
     * BaseApi.logout passes this through without unwrapping, so callers inspect the ApiResult
     * themselves.
     */
    @POST("base/v3/Token/Logout")
    fun logout(): Observable<ApiResult<Any?>>

    @GET("base/v3/App/GetRecommendWebPageContent")
    fun getRecommendWebPageContent(): Observable<ApiResult<WebPageContent>>
}

/**
 * Login tokens.
 */
object BaseApi : ApiProvider<BaseApiService>(BaseApiService::class.java) {

    /** The password is sent as MD5 (UTF-8, lowercase hex). */
    @JvmStatic
    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class)
    fun wrapMd5Password(pwd: String): String =
            MessageDigest.getInstance("MD5").digest(pwd.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    /** Login with account and MD5 password. */
    @JvmStatic
    fun getAccessToken(ucode: String, md5Pwd: String): Observable<AccessToken> =
            service.getAccessToken(ucode, md5Pwd).toDataResultOb()

    /** Login with phone number and SMS code. */
    @JvmStatic
    fun getAppTokenByVerifyCode(ucode: String, code: String): Observable<AccessToken> =
            service.getAppTokenByVerifyCode(ucode, code).toDataResultOb()

    /** Revokes the current token; the server's refusal of an expired token is not an error. */
    fun logout(): Observable<ApiResult<Any?>> = service.logout()

    /** Web page shared by "recommend to friends". */
    @JvmStatic
    fun getRecommendWebPageContent(): Observable<WebPageContent> = service.getRecommendWebPageContent().toDataResultOb()
}
