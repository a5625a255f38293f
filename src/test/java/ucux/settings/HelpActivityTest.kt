/*
 * Checks each row of the help screen against the intent it starts. The service phone and privacy
 * link are stored in PBCache before the activity is built, so the screen has them when it is
 * created. A dialer with an ACTION_DIAL tel filter is registered so the phone row's intent
 * resolves. tap() clicks a row and consumes the next started intent, so each tap reads only what
 * that row started.
 */
package ucux.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ucux.TestApp
import ucux.app.entity.InnerBrowserEntity
import ucux.app.v4.activitys.sys.HelpActivity
import ucux.mgr.cache.PBCache

/** The help screen's rows open the agreement, help, feedback, dialer and privacy page. */
@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {

    private fun tap(act: HelpActivity, row: String): Intent {
        SettingsTest.click(act.window.decorView, row)
        return shadowOf(act).nextStartedActivity
    }

    /**
     * Browser rows carry an InnerBrowserEntity under extra_data, and the url checked is its
     * homeUrl.
     */
    private fun Intent.url() = getParcelableExtra<InnerBrowserEntity>("extra_data")!!.homeUrl

    @Test
    fun rowsOpenTargets() {
        SettingsTest.login()
        PBCache.setServiceTel("400-800-1234")
        PBCache.setPrivacyLink("http://127.0.0.1:8765/h5/privacy")
        // Registering a dialer component with a DIAL filter for tel data lets the phone row's
        // intent resolve.
        val dialer = ComponentName("com.example.dialer", "Dialer")
        shadowOf(TestApp.app.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(TestApp.app.packageManager).addIntentFilterForActivity(dialer,
                IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        val act = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val texts = TestApp.texts(act.window.decorView)
        assertTrue(texts.containsAll(listOf("帮助/关于", "2.0.0", "400-800-1234", "隐私政策")))

        assertEquals("http://127.0.0.1:8765/h5/agreement", tap(act, "用户协议").url())
        assertEquals("http://127.0.0.1:8765/h5/help", tap(act, "帮助").url())
        val feedback = tap(act, "意见反馈")
        assertEquals("learnapp://feedback?type=system", feedback.dataString)
        // The feedback link is only checked to resolve to UriActionActivity; it is not run through
        // it.
        assertEquals("ucux.app.v4.activitys.sys.UriActionActivity", feedback.resolveActivity(act.packageManager).className)
        // The dialer gets the stored service number with its dashes removed.
        assertEquals("tel:4008001234", tap(act, "客服电话").dataString)
        assertEquals("http://127.0.0.1:8765/h5/privacy", tap(act, "隐私政策").url())
    }

    @Test
    fun noPrivacyLinkHidesRow() {
        SettingsTest.login()
        // An empty link hides the privacy row, and building the screen starts nothing.
        PBCache.setPrivacyLink("")
        val act = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        assertTrue(!TestApp.texts(act.window.decorView).contains("隐私政策"))
        assertNull(shadowOf(act).nextStartedActivity)
    }
}
