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

interface BaseApiService {
    @POST("base/v3/Token/GetAccessToken")
    fun getAccessToken(@Query("ucode") ucode: String, @Query("pwd") pwd: String): Observable<ApiResult<AccessToken>>

    @POST("base/v3/Token/GetAccessTokenByVerifyCode")
    fun getAppTokenByVerifyCode(@Query("ucode") ucode: String, @Query("code") code: String): Observable<ApiResult<AccessToken>>

    @POST("base/v3/Token/Logout")
    fun logout(): Observable<ApiResult<Any?>>

    @GET("base/v3/App/GetRecommendWebPageContent")
    fun getRecommendWebPageContent(): Observable<ApiResult<WebPageContent>>
}

/**
 * 登录令牌.
 */
object BaseApi : ApiProvider<BaseApiService>(BaseApiService::class.java) {

    /** 密码以MD5(UTF-8,小写十六进制)提交. */
    @JvmStatic
    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class)
    fun wrapMd5Password(pwd: String): String =
            MessageDigest.getInstance("MD5").digest(pwd.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    /** 账号+MD5密码登录. */
    @JvmStatic
    fun getAccessToken(ucode: String, md5Pwd: String): Observable<AccessToken> =
            service.getAccessToken(ucode, md5Pwd).toDataResultOb()

    /** 手机号+短信验证码登录. */
    @JvmStatic
    fun getAppTokenByVerifyCode(ucode: String, code: String): Observable<AccessToken> =
            service.getAppTokenByVerifyCode(ucode, code).toDataResultOb()

    /** 注销当前令牌;令牌已失效时服务器的拒绝不作为错误. */
    fun logout(): Observable<ApiResult<Any?>> = service.logout()

    /** "推荐给朋友"分享的网页. */
    @JvmStatic
    fun getRecommendWebPageContent(): Observable<WebPageContent> = service.getRecommendWebPageContent().toDataResultOb()
}
