/*
 * Checks whether notifications are enabled, creates notification channels and opens the
 * notification settings screen, choosing behaviour by API level. The IMPORTANCE getters return
 * platform constants on Android O and later and support-library constants below it.
 * ensureNotificationChannel uses IMPORTANCE_HIGH as its default and does nothing below O, since
 * channels only exist from O onward.
 */
package halo.android.pig.app

import andmy.core.content.Intents

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationManagerCompat

import kotlin.jvm.JvmStatic

object PigNotification {

    @JvmStatic
    fun isNotificationEnable(ctx: Context): Boolean = NotificationManagerCompat.from(ctx.applicationContext).areNotificationsEnabled()

    @JvmStatic
    val IMPORTANCE_HIGH: Int get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationManager.IMPORTANCE_HIGH else NotificationManagerCompat.IMPORTANCE_HIGH
    }

    @JvmStatic
    val IMPORTANCE_DEFAULT: Int get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationManager.IMPORTANCE_DEFAULT else NotificationManagerCompat.IMPORTANCE_DEFAULT
    }

    @JvmStatic
    val IMPORTANCE_LOW: Int get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationManager.IMPORTANCE_LOW else NotificationManagerCompat.IMPORTANCE_LOW
    }

    @JvmStatic
    fun ensureNotificationChannel(
            ctx: Context,
            channelId: String,
            channelName: String,
            importance: Int = IMPORTANCE_HIGH)
    {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            // Can be called again with the same channel id; for an existing channel the platform
            // keeps the importance the user has set.
            val nm = ctx.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                    channelId,
                    channelName,
                    importance)
            nm.createNotificationChannel(channel)
        }
    }

    fun startNotificationSetting(
            ctx: Context
    )
    {
        val i = Intents.Setting.createNotificationSettingIntent(ctx)
        // The lookup runs before flags are added, so when nothing handles the settings intent
        // callers get ActivityNotFoundException and nothing is started.
        if (i.resolveActivity(ctx.packageManager) == null) throw ActivityNotFoundException("no activity can handle this intent $i")
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if(ctx !is Activity) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(i)
    }

    private const val TAG = "PigNotification"
}
