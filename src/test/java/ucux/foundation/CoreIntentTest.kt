/*
 * Checks the hand-offs in CoreIntent to other apps: dialing, SMS, mail and opening a link in the
 * system browser. The helper registers an activity of another package with an intent filter in the
 * Robolectric package manager, so that the started intents can resolve. The shadow application
 * then records each started intent in order.
 */
package ucux.foundation

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ucux.TestApp
import ucux.core.content.CoreIntent

@RunWith(RobolectricTestRunner::class)
class CoreIntentTest {

    /**
     * Registers a handler for the action and scheme with the default category, and adds the
     * browsable category unless browsable is false. Repeated calls add more filters to the same
     * component.
     */
    private fun handles(action: String, scheme: String, browsable: Boolean = true) {
        val pm = shadowOf(TestApp.app.packageManager)
        val component = ComponentName("other.app", "other.app.Handler")
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(action).apply {
            addDataScheme(scheme); addCategory(Intent.CATEGORY_DEFAULT); if (browsable) addCategory(Intent.CATEGORY_BROWSABLE)
        })
    }

    @Test
    fun handOffsStartTheRightIntent() {
        val app = shadowOf(TestApp.app)
        handles(Intent.ACTION_DIAL, "tel")
        handles(Intent.ACTION_SENDTO, "smsto")
        handles(Intent.ACTION_SENDTO, "mailto")
        handles(Intent.ACTION_VIEW, "http")

        // nextStartedActivity removes the intent it returns, so each check reads the intent of the
        // call just before it.
        CoreIntent.startDial(TestApp.app, "10086")
        assertEquals("tel:10086", app.nextStartedActivity.dataString)
        CoreIntent.startSms(TestApp.app, "10086", "hi")
        app.nextStartedActivity.let { assertEquals("smsto:10086", it.dataString); assertEquals("hi", it.getStringExtra("sms_body")) }
        CoreIntent.startMail(TestApp.app, arrayOf("a@b.c"), "s")
        assertEquals("s", app.nextStartedActivity.getStringExtra(Intent.EXTRA_SUBJECT))
        CoreIntent.startIntentForUrlBySystemBrowser(TestApp.app, "http://127.0.0.1/x")
        app.nextStartedActivity.let {
            assertEquals("http://127.0.0.1/x", it.dataString)
            // The link is started from the application context, and Android requires such a start
            // to carry the new-task flag.
            assertTrue(it.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
    }

    @Test
    fun noAppToTakeItUsesTheFallback() {
        // Nothing is registered in this test, so the dial intent has no handler and the exception
        // reaches the caller.
        try {
            CoreIntent.startDial(TestApp.app, "10086")
            throw AssertionError("expected ActivityNotFoundException")
        } catch (e: ActivityNotFoundException) {
        }
        // The browser hand-off catches the failure and starts nothing.
        CoreIntent.startIntentForUrlBySystemBrowser(TestApp.app, "http://127.0.0.1/x")
        assertNull(shadowOf(TestApp.app).nextStartedActivity)

        // With no browser, an app that only views http links takes the link.
        handles(Intent.ACTION_VIEW, "http", browsable = false)
        CoreIntent.startIntentForUrlBySystemBrowser(TestApp.app, "http://127.0.0.1/x")
        assertEquals("http://127.0.0.1/x", shadowOf(TestApp.app).nextStartedActivity.dataString)
    }
}
