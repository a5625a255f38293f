package ucux.app.biz

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.v4.app.NotificationCompat
import retrofit2.http.GET
import rx.Observable
import ucux.app.UXApp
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
        if (!AppDataCache.instance().isLogin) return
        PushApi.service.getNewPushes().toDataResultOb()
                .map { it.orEmpty() }
                .apiScheduler()
                .subscribe({ pushes ->
                    if (isNotify) pushes.forEach { notify(UXApp.instance(), it) }
                    callback?.invoke(pushes.size)
                }, {
                    it.printStackTrace()
                    callback?.invoke(-1)
                })
    }

    private fun notify(ctx: Context, push: PushApiModel) {
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, "新通知", NotificationManager.IMPORTANCE_HIGH))
        }
        val notification = NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(ctx.applicationInfo.icon)
                .setContentTitle(push.Title)
                .setContentText(push.Content)
                .setAutoCancel(true)
                .build()
        nm.notify(push.ID.toInt(), notification)
    }

    companion object {
        private const val CHANNEL_ID = "PUSH_CHANEL_ID"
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
