/*
 * Retrofit service for menus, sub-apps, plugins, tabs and package versions, wrapped by PublicApi
 * through toDataResultOb. Only getUserAppMenus writes anything: inside doOnNext it rewrites the
 * stored AppMenu rows of the requested type, so the database changes before subscribers receive
 * the list.
 */
package ucux.frame.api

import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable
import ucux.core.content.net.base.ApiResult
import ucux.core.content.net.client.toDataResultOb
import ucux.entity.base.AppMenu
import ucux.entity.base.TabApiModel
import ucux.entity.base.VersionInfo
import ucux.entity.common.ExtPlugin
import ucux.entity.common.PlugScense
import ucux.entity.common.SubApp
import ucux.entity.dao.AppMenuDao
import ucux.frame.biz.daoSession
import ucux.frame.network.ApiProvider

interface PublicApiService {
    @GET("public/v3/AppMenu/GetUserAppMenus")
    fun getUserAppMenus(@Query("type") type: Int): Observable<ApiResult<List<AppMenu>?>>

    @GET("public/v3/SubApp/GetSubApps")
    fun getSubApps(): Observable<ApiResult<List<SubApp>?>>

    @GET("public/v3/SubApp/GetExtPlugins")
    fun getExtPlugins(): Observable<ApiResult<List<ExtPlugin>?>>

    @GET("public/v3/Plugin/GetSceneAndPlugins")
    fun getSceneAndPlugins(): Observable<ApiResult<List<PlugScense>?>>

    @GET("public/v3/Tab/GetUserTabs")
    fun getUserTabs(): Observable<ApiResult<List<TabApiModel>?>>

    @GET("public/v3/App/GetApkVers")
    fun getApkVers(@Query("appId") appId: Long): Observable<ApiResult<VersionInfo>>
}

/**
 * Public: menus, sub-apps, plugin scenes and home tabs.
 */
object PublicApi : ApiProvider<PublicApiService>(PublicApiService::class.java) {

    /** Gets the user menus of one kind ([AppMenu.Type]) and replaces that kind in the database. */
    @JvmStatic
    fun getUserAppMenus(type: Int): Observable<List<AppMenu>?> =
            service.getUserAppMenus(type).toDataResultOb().doOnNext { list ->
                val dao = daoSession.appMenuDao
                // Deletes every stored menu of this type first, even when the server sends null or
                // an empty list, which then leaves that type with no rows.
                dao.queryBuilder().where(AppMenuDao.Properties.Type.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities()
                // Stamps the requested type onto each item, so the rows inserted next match this
                // same delete filter on the next refresh.
                list?.forEach { it.Type = type }
                // insertOrReplaceInTx writes all rows in one transaction, and the call is skipped
                // for a null or empty list.
                if (!list.isNullOrEmpty()) dao.insertOrReplaceInTx(list)
            }

    fun getSubApps(): Observable<List<SubApp>?> = service.getSubApps().toDataResultOb()

    fun getExtPlugins(): Observable<List<ExtPlugin>?> = service.getExtPlugins().toDataResultOb()

    fun getSceneAndPlugins(): Observable<List<PlugScense>?> = service.getSceneAndPlugins().toDataResultOb()

    fun getUserTabs(): Observable<List<TabApiModel>?> = service.getUserTabs().toDataResultOb()

    /** Latest package version info of an app ([appId]). */
    @JvmStatic
    fun getApkVersAsync(appId: Long): Observable<VersionInfo> = service.getApkVers(appId).toDataResultOb()
}
