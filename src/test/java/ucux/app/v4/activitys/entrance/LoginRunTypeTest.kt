/*
 * Drives the login screen through the extra_type values it reads at startup. Type 1 shows the
 * message passed in extra_string. Type 2 carries a VersionInfo and leads to an update dialog. Type
 * 3 logs in with the cached last account. updateAlert waits for the dialog fragment tagged update
 * and returns its AlertDialog, whose buttons the tests click.
 */
package ucux.app.v4.activitys.entrance

import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ucux.TestApp
import ucux.app.v4.activitys.entrance.LoginKit.nextStarted
import ucux.app.v4.activitys.sys.DownloadApkActivity
import ucux.entity.base.AccessToken
import ucux.entity.base.VersionInfo
import ucux.mgr.cache.PBCache

@RunWith(RobolectricTestRunner::class)
class LoginRunTypeTest {
    private fun intent(type: Int) = Intent().putExtra("extra_type", type)

    private fun updateAlert(act: LoginByTypeActivity): AlertDialog {
        // idleUntil runs the main looper until the fragment is present. The lookup is then
        // repeated, because the condition only reports whether the fragment exists.
        TestApp.idleUntil { act.supportFragmentManager.findFragmentByTag("update") != null }
        return (act.supportFragmentManager.findFragmentByTag("update") as DialogFragment).dialog as AlertDialog
    }

    @Test
    fun tokenDeniedAndForcedUpdate() {
        // With type 1, the given text is the alert content as soon as open returns, with no
        // waiting.
        LoginKit.open(intent(1).putExtra("extra_string", "登录已过期"))
        assertEquals("登录已过期", LoginKit.alertText())

        // Only minAppVer is set, which makes a forced update. The negative button must be missing
        // or hidden, and confirming starts DownloadApkActivity with extra_boolean set to true.
        val act = LoginKit.open(intent(2).putExtra("extra_data", VersionInfo().apply { minAppVer = "9.0.0" }))
        val alert = updateAlert(act)
        assertTrue(alert.getButton(DialogInterface.BUTTON_NEGATIVE)?.isShown != true)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LoginKit.idle()
        val next = act.nextStarted()!!
        assertEquals(DownloadApkActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("extra_boolean", false))
    }

    @Test
    fun suggestedUpdateLaterAndAutoLoginAndFirstDevice() {
        // Only curAppVer is set, which makes an update that can be declined. After declining, the
        // wait holds until loginDialog is null or not showing.
        val act = LoginKit.open(intent(2).putExtra("extra_data", VersionInfo().apply { curAppVer = "9.0.0" }))
        updateAlert(act).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestApp.waitUntil { act.loginDialog?.isShowing != true }

        // Called directly, with no server round trip. A first login on this device starts
        // LoginByVerifyCodeActivity with the account in extra_string.
        act.showFirstDevLoginView("10001", "123456", AccessToken())
        val next = act.nextStarted()!!
        assertEquals(LoginByVerifyCodeActivity::class.java.name, next.component!!.className)
        assertEquals("10001", next.getStringExtra("extra_string"))

        // Type 3 reads these cached values, so they must be stored before open. The screen then
        // finishes once that login completes.
        PBCache.setLastLoginUserCode("10001")
        PBCache.setLastLoginPsd("123456")
        val auto = LoginKit.open(intent(3))
        TestApp.waitUntil { auto.isFinishing }
    }
}
