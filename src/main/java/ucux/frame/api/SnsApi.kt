/*
 * Retrofit service for invite-code registration, feature controls and three kinds of session list,
 * wrapped by SnsApi through toDataResultOb. Registration posts the parameter map as the request
 * body. updateAllFuncControlAsync writes the fetched list into the FuncControl table through
 * replaceAll before emitting it, while the three SD getters only fetch.
 */
package ucux.frame.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable
import ucux.core.content.net.base.ApiResult
import ucux.core.content.net.client.toDataResultOb
import ucux.entity.common.FuncControl
import ucux.entity.relation.user.User
import ucux.entity.session.sd.AppSD
import ucux.frame.biz.daoSession
import ucux.frame.biz.replaceAll
import ucux.frame.network.ApiProvider

interface SnsApiService {
    /**
     * SnsApi passes its HashMap in as this Map body, and the keys must match the names listed on
     * registerUserByInitCodeAsync.
     */
    @POST("sns/v3/Account/RegisterByInviteCode")
    fun registerUserByInitCode(@Body params: Map<String, String>): Observable<ApiResult<User>>

    @GET("sns/v3/FuncControl/GetAllFuncControls")
    fun getAllFuncControls(): Observable<ApiResult<List<FuncControl>?>>

    @GET("sns/v3/SD/GetInitGroupSDs")
    fun getInitGroupSDs(): Observable<ApiResult<List<AppSD>?>>

    @GET("sns/v3/SD/GetCustomAppSDs")
    fun getCustomAppSDs(): Observable<ApiResult<List<AppSD>?>>

    @GET("sns/v3/SD/GetCloudSDs")
    fun getCloudSDs(): Observable<ApiResult<List<AppSD>?>>
}

/**
 * Social: invite code sign-up, feature controls and session groups.
 */
object SnsApi : ApiProvider<SnsApiService>(SnsApiService::class.java) {

    /**
     * Invite code sign-up; parameters: name, code (invite code), uCode, uPwd, and the verified phone or email key with its verifyCode (empty when skipped).
     */
    @JvmStatic
    fun registerUserByInitCodeAsync(params: HashMap<String, String>): Observable<User> =
            service.registerUserByInitCode(params).toDataResultOb()

    /** Syncs all feature controls to the database. */
    fun updateAllFuncControlAsync(): Observable<List<FuncControl>?> =
            service.getAllFuncControls().toDataResultOb().doOnNext { daoSession.funcControlDao.replaceAll(it) }

    /**
     * Like the next two, this returns the unwrapped list without storing it, and the list type is
     * nullable, so callers handle null.
     */
    fun getInitGroupSDs(): Observable<List<AppSD>?> = service.getInitGroupSDs().toDataResultOb()

    fun getCustomAppSDs(): Observable<List<AppSD>?> = service.getCustomAppSDs().toDataResultOb()

    fun getCloudSDs(): Observable<List<AppSD>?> = service.getCloudSDs().toDataResultOb()
}
