/*
 * Retrofit service with one home-page endpoint. OtherApi.getHomeWebPage unwraps the result and
 * saves each page under AppDataCache's uid before passing it on. The uid is read when the page
 * arrives, not when the call starts.
 */
package ucux.frame.api

import retrofit2.http.GET
import rx.Observable
import ucux.core.content.net.base.ApiResult
import ucux.core.content.net.client.toDataResultOb
import ucux.entity.common.HomeWebPage
import ucux.frame.network.ApiProvider
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.UserCache

interface OtherApiService {
    @GET("public/v3/Home/GetHomeWebPage")
    fun getHomeWebPage(): Observable<ApiResult<HomeWebPage>>
}

/**
 * Other: the home web page.
 */
object OtherApi : ApiProvider<OtherApiService>(OtherApiService::class.java) {

    /** Gets the home web page and saves it to the current user's cache. */
    fun getHomeWebPage(): Observable<HomeWebPage> = service.getHomeWebPage().toDataResultOb()
            .doOnNext { UserCache.saveHomeWebPage(AppDataCache.instance().uid, it) }
}
