/*
 * Checks push and sending notifications through the shadow NotificationManager: each goes on its
 * own channel with the expected ids and texts, and the sending notice disappears by itself. It
 * also checks PigNotification's enabled check against the shadow's flag. Last, it checks that
 * opening notification settings starts the settings action for this package. Everything runs on
 * the application itself, with no login.
 */
package ucux.settings

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import halo.android.pig.app.PigNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ucux.TestApp
import ucux.app.push.UXNotification
import java.time.Duration

/** Push and sending notices on their channels; the enabled check and the notification settings link. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    @Test
    fun noticesAndSettings() {
        val app = TestApp.app
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The second string becomes the content title and the first the content text, as the
        // assertions below expect.
        UXNotification.showPushNotification(app, "新课程", "本周新课上线")
        val push = shadowOf(nm).getNotification(UXNotification.PUSH_NOTIFICATION_ID)
        // The channel id is PUSH_CHANEL_ID, spelled as the app uses it. The channel exists after
        // this show call alone.
        assertEquals("PUSH_CHANEL_ID", push.channelId)
        assertEquals("新通知", nm.getNotificationChannel("PUSH_CHANEL_ID").name)
        assertEquals("本周新课上线", shadowOf(push).contentTitle)
        assertEquals("新课程", shadowOf(push).contentText)

        UXNotification.showInfoSendingNotification(app, "发送中", "正在发送", "1/2")
        assertEquals("SENDING_CHANNEL_ID", shadowOf(nm).getNotification(UXNotification.SENDING_INFO_NOTIFICATION_ID).channelId)
        // Moving the main looper 600 ms forward lets the scheduled removal run, and the test
        // expects the sending notice gone by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertNull(shadowOf(nm).getNotification(UXNotification.SENDING_INFO_NOTIFICATION_ID))

        // The shadow reports notifications enabled by default, and clearing its flag flips the
        // check.
        assertTrue(PigNotification.isNotificationEnable(app))
        shadowOf(nm).setNotificationsEnabled(false)
        assertFalse(PigNotification.isNotificationEnable(app))

        // Registering an activity for the notification-settings action lets the started intent
        // resolve.
        val settings = ComponentName("com.android.settings", "AppNotificationSettings")
        shadowOf(app.packageManager).addActivityIfNotPresent(settings)
        shadowOf(app.packageManager).addIntentFilterForActivity(settings,
                IntentFilter(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        PigNotification.startNotificationSetting(app)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.action)
        // The app's own package is passed in EXTRA_APP_PACKAGE.
        assertEquals(app.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
