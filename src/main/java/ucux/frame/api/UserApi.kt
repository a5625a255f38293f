package ucux.frame.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable
import ucux.core.content.net.base.ApiResult
import ucux.core.content.net.client.toDataResultOb
import ucux.entity.relation.user.User
import ucux.entity.relation.user.UserSetting
import ucux.frame.network.ApiProvider

interface UserApiService {
    @FormUrlEncoded
    @POST("base/v3/Account/SendTelVerifyCode")
    fun sendTelVerifyCode(@Field("type") type: Int, @Field("tel") tel: String, @Field("ext") ext: String): Observable<ApiResult<Any?>>

    @FormUrlEncoded
    @POST("base/v3/Account/SendEmailVerifyCode")
    fun sendEmailVerifyCode(@Field("type") type: Int, @Field("email") email: String, @Field("ext") ext: String): Observable<ApiResult<Any?>>

    @GET("base/v3/User/GetCurrentUser")
    fun getCurrentUser(): Observable<ApiResult<User>>

    @GET("base/v3/User/GetUserSetting")
    fun getUserSetting(): Observable<ApiResult<UserSetting>>
}

/**
 * 用户:验证码、当前用户信息与设置.
 */
object UserApi : ApiProvider<UserApiService>(UserApiService::class.java) {
    /** 验证码类型:注册. */
    const val CODE_TYPE_REGISTER = 0
    /** 验证码类型:登录(手机号须已注册). */
    const val CODE_TYPE_LOGIN = 1

    /** 向手机发送验证码. */
    @JvmStatic
    fun getVerifyCodeAsync(type: Int, tel: String, ext: String): Observable<Any?> =
            service.sendTelVerifyCode(type, tel, ext).toDataResultOb()

    /** 向邮箱发送验证码. */
    @JvmStatic
    fun getEmailVerifyCodeAsync(type: Int, email: String, ext: String): Observable<Any?> =
            service.sendEmailVerifyCode(type, email, ext).toDataResultOb()

    fun getCurrentUser(): Observable<User> = service.getCurrentUser().toDataResultOb()

    fun getUserSetting(): Observable<UserSetting> = service.getUserSetting().toDataResultOb()
}
