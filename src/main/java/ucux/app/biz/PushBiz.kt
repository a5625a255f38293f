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
