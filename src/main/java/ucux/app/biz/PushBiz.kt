package ucux.app.biz

import retrofit2.http.GET
import rx.Observable
import ucux.app.UXApp
import ucux.app.push.UXNotification
import ucux.core.content.net.base.ApiResult
import ucux.core.content.net.base.apiScheduler
import ucux.core.content.net.client.toDataResultOb
import ucux.frame.network.ApiProvider
import ucux.mgr.cache.AppDataCache

/**
 * 推送:取服务器上发给当前用户的新通知,并以"新通知"显示.
 */
class PushBiz private constructor() {

    /**
     * 取新通知;[isNotify]为true时显示通知,[callback]得到新通知的数量(失败时为-1).未登录时不处理.
     */
    fun doPushTask(isNotify: Boolean, callback: ((Int) -> Unit)?) {
        if (!AppDataCache.instance().isLogin) return
        PushApi.service.getNewPushes().toDataResultOb()
                .map { it.orEmpty() }
                .apiScheduler()
                .subscribe({ pushes ->
                    if (isNotify) pushes.forEach { UXNotification.showPushNotification(UXApp.instance(), it.Title.orEmpty(), it.Content.orEmpty()) }
                    callback?.invoke(pushes.size)
                }, {
                    it.printStackTrace()
                    callback?.invoke(-1)
                })
    }

    companion object {
        private val instance by lazy { PushBiz() }

        @JvmStatic
        fun instance(): PushBiz = instance
    }
}

/** 推送的通知. */
class PushApiModel {
    @JvmField var ID: Long = 0
    @JvmField var Title: String? = null
    @JvmField var Content: String? = null
}

internal interface PushApiService {

    /** 发给当前用户的新通知,取后即为已送达. */
    @GET("base/v3/Push/GetNewPushes")
    fun getNewPushes(): Observable<ApiResult<List<PushApiModel>>>
}

internal object PushApi : ApiProvider<PushApiService>(PushApiService::class.java)
