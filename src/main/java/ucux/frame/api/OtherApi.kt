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
 * 其它:首页网页.
 */
object OtherApi : ApiProvider<OtherApiService>(OtherApiService::class.java) {

    /** 获取首页网页并保存到当前用户的缓存. */
    fun getHomeWebPage(): Observable<HomeWebPage> = service.getHomeWebPage().toDataResultOb()
            .doOnNext { UserCache.saveHomeWebPage(AppDataCache.instance().uid, it) }
}
