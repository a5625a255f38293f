/*
 * Builds and posts system notifications under fixed ids and channel ids, and supplies
 * PendingIntent helpers that open the app's launcher activity or HomeActivity. Each show method
 * creates its channel on Android O and later before calling notify, so the notification has a
 * channel to post to. Push notifications use the app icon and a high-importance channel.
 * Sending-state notifications use a cloud icon and a low-importance channel, and the info variant
 * removes itself after 500 ms. Reusing an id replaces the earlier notification, and the cancel
 * helpers remove it by that same id.
 */
package ucux.app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import halo.android.pig.app.PigNotification
import kotlin.jvm.JvmStatic
import ucux.app.App
import ucux.app.R
import ucux.app.v4.activitys.home.HomeActivity
import ucux.core.app.CoreApp

object UXNotification {

    /**
     * 获取 Notification 使用的小图标，与桌面上显示的 Icon 一致
     */
    val SMALL_ICON: Int
        get() = CoreApp.instance().applicationInfo.icon

    /**
     * Reposting under one of these ids replaces the visible notification rather than adding
     * another.
     */
    const val PUSH_NOTIFICATION_ID = 0xF0F01 //代表 新通知

    const val SENDING_INFO_NOTIFICATION_ID = 4011

    const val CHAT_FOREGROUND_NOTIFICATION_ID = 0x16D

    const val CHAT_NOTIFICATION_ID = 0x155
    /**
     * 通知渠道配置参数
     */
    const val SENDING_CHANNEL_ID = "SENDING_CHANNEL_ID"
    /**
     * On O and later, these channel names are shown to the user in the system notification
     * settings.
     */
    const val SENDING_CHANNEL_NAME = "正在发送"

    const val PUSH_CHANEL_ID = "PUSH_CHANEL_ID"
    const val PUSH_CHANEL_NAME = "新通知"

    const val CHAT_CHANNEL_ID = "CHAT_CHANNEL_ID"
    const val CHAT_CHANNEL_NAME = "新消息"

    const val DEFAULT_CHANEL_ID = "DEFAULT_CHANEL_ID"
    const val DEFAULT_CHANEL_NAME = "新消息"

    @JvmStatic
    fun newActivityPendingIntent(ctx: Context, requestCode: Int, intent: Intent): PendingIntent {
        // With FLAG_UPDATE_CURRENT, a matching PendingIntent already registered under the same
        // request code keeps its identity but takes this intent's extras.
        return PendingIntent.getActivity(ctx, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
    }

    @JvmStatic
    fun newMainLauncherPendingIntent(ctx: Context, requestCode: Int): PendingIntent {
        return newActivityPendingIntent(ctx, requestCode, newLauncherIntent(ctx))
    }

    @JvmStatic
    fun newLauncherIntent(ctx: Context): Intent {

        // getLaunchIntentForPackage returns null when the package has no launcher activity. The
        // fallback is a generic MAIN/LAUNCHER intent with no component set.
        var intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
        if (intent == null) {
            intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
        }
        // Assigning flags replaces any the package manager set. NEW_TASK is needed because the
        // intent is started from a notification, outside an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED

        return intent
    }

    @JvmStatic
    fun cancelNotification(ctx: Context, id: Int) {
        // The as? cast yields null instead of throwing, and the cancel is then skipped.
        val nm = ctx.applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        nm?.cancel(id)
    }

    /**
     * 显示“新通知”
     */
    @JvmStatic
    fun showPushNotification(ctx: Context, contentTitle: String, contentText: String) {

        // The request code equals the notification id, so successive pushes update one
        // PendingIntent rather than piling up.
        showNotification(ctx = ctx
                        ,notificationId = PUSH_NOTIFICATION_ID
                        ,channelId = PUSH_CHANEL_ID
                        ,channelName = PUSH_CHANEL_NAME
                        ,sticker = contentTitle
                        ,contentTitle = contentText
                        , contentText = contentTitle
                        , contentIntent =  newMainLauncherPendingIntent(ctx, PUSH_NOTIFICATION_ID))
    }

    @JvmStatic
    fun showInfoSendingNotification(ctx: Context,
                                    ticker: String, contentTitle: String, contentText: String) {
        // Any earlier instance is cleared before reposting. The delayed cancel then removes it
        // after 500 ms, and failures there are only printed.
        cancelNotification(ctx, SENDING_INFO_NOTIFICATION_ID)
        showSendingStateNotification(ctx, SENDING_INFO_NOTIFICATION_ID, ticker, contentTitle, contentText)
        // The runnable holds ctx until it runs on the App handler.
        App.instance().handler.postDelayed({
            try {
                UXNotification.cancelNotification(ctx, SENDING_INFO_NOTIFICATION_ID)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 500)
    }

    @JvmStatic
    fun showSendingStateNotification(ctx: Context, id: Int,
                                     ticker: String, contentTitle: String, contentText: String) {
        // SINGLE_TOP reuses HomeActivity when it is already on top. Request code 0 makes every
        // sending notification share one PendingIntent.
        val intent = Intent(ctx, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val contentIntent = newActivityPendingIntent(ctx, 0, intent)
        val builder = newNotificationBuilder(ctx,SENDING_CHANNEL_ID, ticker, contentTitle, contentText, contentIntent)

        builder
                .setSmallIcon(R.drawable.cloud)

        val nm = ctx.applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists does not change its importance, so calling this
        // on every post is harmless.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChanel =
                    android.app.NotificationChannel(SENDING_CHANNEL_ID, SENDING_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            nm.createNotificationChannel(notificationChanel)
        }
        nm.notify(id, builder.build())
    }

    /**
     * 取消“新通知”通知
     */
    @JvmStatic
    fun cancelPushNotification(ctx: Context) {
        cancelNotification(ctx, PUSH_NOTIFICATION_ID)
    }

    @JvmStatic
    fun newNotificationBuilder(ctx: Context, channelId: String, ticker: CharSequence,
                               contentTitle: String, contentText: String,
                               contentIntent: PendingIntent? = null): NotificationCompat.Builder {
        // No small icon is set here, and callers must add one before build, as
        // showSendingStateNotification does with the cloud drawable.
        val mBuilder = NotificationCompat.Builder(ctx, channelId)
                .setTicker(ticker)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
        if (contentIntent != null)
            mBuilder.setContentIntent(contentIntent)
        return mBuilder
    }

    /**
     * 显示通知
     *
     * @param sticker        Notification 从屏幕顶部滑入时的文本
     * @param contentTitle   Notification 展开后显示的标题
     * @param contentText    Notification 展开后显示的内容
     * @param contentIntent  activity 的 PendingIntent
     */
    @JvmStatic
    fun showNotification(ctx: Context,notificationId: Int,
            channelId: String, channelName: String, sticker: String,
                         contentTitle: String, contentText: String,
                         contentIntent: PendingIntent? = null) {
        // DEFAULT_ALL applies the default sound, vibration and lights, and auto-cancel removes the
        // notification when it is tapped.
        val mBuilder = NotificationCompat.Builder(ctx, channelId)
                .setSmallIcon(SMALL_ICON)
                .setTicker(sticker)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())

        if (contentIntent != null)
            mBuilder.setContentIntent(contentIntent)

        val nm = ctx.applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Every channelId passed here is created with high importance, so these notifications can
        // appear as heads-up banners on O and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChanel =
                    android.app.NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            nm.createNotificationChannel(notificationChanel)
        }
        nm.notify(notificationId, mBuilder.build())
    }

    @JvmStatic
    fun ensureNotificationChannel(ctx: Context, channelId: String,
                          channelName: String, importance:Int = PigNotification.IMPORTANCE_HIGH) {
        // Delegates the channel setup to PigNotification, whose own constant supplies the default
        // importance.
        PigNotification.ensureNotificationChannel(ctx, channelId, channelName, importance)
    }
}
