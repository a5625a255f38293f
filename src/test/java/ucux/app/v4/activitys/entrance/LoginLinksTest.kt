/*
 * Checks that each link on the login screen starts the right screen and passes on the account
 * typed into it. One activity is used for every click. nextStarted pops the intent after each
 * click, so each assertion sees only the start caused by that click.
 */
package ucux.app.v4.activitys.entrance

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ucux.app.R
import ucux.app.browser.v2.InnerBrowserActivity
import ucux.app.v4.activitys.entrance.LoginKit.click
import ucux.app.v4.activitys.entrance.LoginKit.nextStarted
import ucux.app.v4.activitys.entrance.LoginKit.type
import ucux.app.v4.activitys.user.findpsd.FindPsdActivity
import ucux.app.v4.activitys.user.register.RegisterTypeChoiceActivity
import ucux.mgr.cache.PBCache

@RunWith(RobolectricTestRunner::class)
class LoginLinksTest {
    @Test
    fun linksOpenTheirScreens() {
        // The service number is cached before the screen opens. The dial intent below expects it
        // without dashes: 400-800-1234 becomes tel:4008001234.
        PBCache.setServiceTel("400-800-1234")
        val act = LoginKit.open()
        // The account is typed once, before all the clicks. Both the register screen and the
        // forgot-password screen receive it, under different extra keys.
        act.type(R.id.accTypeAccInput, "13900000001")

        act.click(R.id.registTxtV)
        var next = act.nextStarted()!!
        assertEquals(RegisterTypeChoiceActivity::class.java.name, next.component!!.className)
        assertEquals("13900000001", next.getStringExtra("extra_extra"))

        act.click(R.id.forgetTxtV)
        next = act.nextStarted()!!
        assertEquals(FindPsdActivity::class.java.name, next.component!!.className)
        assertEquals("13900000001", next.getStringExtra("extra_string"))

        act.click(R.id.privacyTxtV)
        assertEquals(InnerBrowserActivity::class.java.name, act.nextStarted()!!.component!!.className)

        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:4008001234"))
        // Registers a resolver for this exact intent, so the shadow package manager resolves the
        // dial intent to an activity.
        shadowOf(act.packageManager).addResolveInfoForIntent(dial,
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" } })
        act.click(R.id.hotPhoneTv)
        next = act.nextStarted()!!
        assertEquals(Intent.ACTION_DIAL, next.action)
        assertEquals("tel:4008001234", next.dataString)
    }
}
