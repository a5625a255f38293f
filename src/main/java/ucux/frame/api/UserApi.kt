/*
 * Retrofit service for verify codes, the current user, settings and member selection, wrapped by
 * UserApi through toDataResultOb. Phone and email codes use the same GetVerifyCode endpoint and
 * differ only in the target value, while type selects the purpose, such as CODE_TYPE_LOGIN.
 */
package ucux.frame.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable
import ucux.core.content.net.base.ApiResult
import ucux.core.content.net.client.toDataResultOb
import ucux.entity.relation.user.User
import ucux.entity.relation.user.UserSetting
import ucux.frame.network.ApiProvider

interface UserApiService {
    /** Sends a code to the phone or email [target]. */
    @POST("base/v3/User/GetVerifyCode")
    fun getVerifyCode(@Query("type") type: Int, @Query("target") target: String, @Query("ext") ext: String): Observable<ApiResult<Any?>>

    @GET("base/v3/User/GetCurrentUser")
    fun getCurrentUser(): Observable<ApiResult<User>>

    @GET("base/v3/User/GetUserSetting")
    fun getUserSetting(): Observable<ApiResult<UserSetting>>

    /**
     * The member id fills the id path segment, so 42 posts to base/v3/User/SetCurMember/42.
     */
    @POST("base/v3/User/SetCurMember/{id}")
    fun setCurMember(@retrofit2.http.Path("id") memberId: Long): Observable<ApiResult<Any?>>
}

/**
 * User: codes, current user info and settings.
 */
object UserApi : ApiProvider<UserApiService>(UserApiService::class.java) {
    /** Code type: login. */
    const val CODE_TYPE_LOGIN = 1

    /** Sends a code to a phone. */
    @JvmStatic
    fun getVerifyCodeAsync(type: Int, tel: String, ext: String): Observable<Any?> =
            service.getVerifyCode(type, tel, ext).toDataResultOb()

    /** Sends a code to an email. */
    @JvmStatic
    fun getEmailVerifyCodeAsync(type: Int, email: String, ext: String): Observable<Any?> =
            service.getVerifyCode(type, email, ext).toDataResultOb()

    /**
     * Emits the same User type as SnsApi's registration, and nothing is cached here.
     */
    fun getCurrentUser(): Observable<User> = service.getCurrentUser().toDataResultOb()

    /**
     * Only fetches the settings, unlike PublicApi's menus, which are written to the database.
     */
    fun getUserSetting(): Observable<UserSetting> = service.getUserSetting().toDataResultOb()

    /** Selects the member identity in use. */
    fun setCurMember(memberId: Long): Observable<Any?> = service.setCurMember(memberId).toDataResultOb()
}
