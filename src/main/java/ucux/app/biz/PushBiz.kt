/*
 * Polls the server for the logged-in user's new notices and can show each one as a system
 * notification. Callers reach doPushTask through the lazy singleton from instance(). PushApi
 * builds the service from PushApiService, and the list of PushApiModel it returns is reduced to a
 * count for the caller.
 */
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
 * Push: fetches new notices the server has for the current user and shows them as "new notices".
 */
class PushBiz private constructor() {

    /**
     * Fetches new notices; with [isNotify] shows a notification; [callback] gets their count (-1 on failure). Does nothing when logged out.
     */
    fun doPushTask(isNotify: Boolean, callback: ((Int) -> Unit)?) {
        // When logged out the callback is never invoked, so callers must not wait for it; this
        // differs from failure, which reports -1.
        if (!AppDataCache.instance().isLogin) return
        PushApi.service.getNewPushes().toDataResultOb()
                .map { it.orEmpty() }
                .apiScheduler()
                .subscribe({ pushes ->
                    if (isNotify) pushes.forEach { UXNotification.showPushNotification(UXApp.instance(), it.Title.orEmpty(), it.Content.orEmpty()) }
                    // A null list has already become an empty one, so a success with nothing new
                    // reports 0.
                    callback?.invoke(pushes.size)
                }, {
                    // On error nothing is notified; the trace is printed and the caller gets -1.
                    it.printStackTrace()
                    callback?.invoke(-1)
                })
    }

    companion object {
        /**
         * Built on first use; Kotlin's lazy is synchronized by default, so the process gets one
         * instance.
         */
        private val instance by lazy { PushBiz() }

        @JvmStatic
        fun instance(): PushBiz = instance
    }
}

/** A pushed notice. */
class PushApiModel {
    @JvmField var ID: Long = 0
    @JvmField var Title: String? = null
    @JvmField var Content: String? = null
}

internal interface PushApiService {

    /** New notices for the current user; delivered once fetched. */
    @GET("base/v3/Push/GetNewPushes")
    fun getNewPushes(): Observable<ApiResult<List<PushApiModel>>>
}

internal object PushApi : ApiProvider<PushApiService>(PushApiService::class.java)
