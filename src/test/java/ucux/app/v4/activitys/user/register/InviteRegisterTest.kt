/*
 * Runs a registration by invite code, from the first form to the login screen. The form is refused
 * until the privacy box is checked. The next page asks StubServer for a phone code, which the test
 * reads back and types. The success dialog's button opens the login screen and caches the new
 * phone number as the last user. A fresh login screen then logs in with a single click, and the
 * cached user name matches the one registered.
 */
package ucux.app.v4.activitys.user.register

import android.view.View
import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ucux.TestApp
import ucux.app.R
import ucux.app.v4.activitys.entrance.LoginByTypeActivity
import ucux.app.v4.activitys.entrance.LoginKit
import ucux.app.v4.activitys.entrance.LoginKit.click
import ucux.app.v4.activitys.entrance.LoginKit.clickText
import ucux.app.v4.activitys.entrance.LoginKit.nextStarted
import ucux.app.v4.activitys.entrance.LoginKit.type
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.PBCache
import ucux.server.StubServer

@RunWith(RobolectricTestRunner::class)
class InviteRegisterTest {
    @Test
    fun registerByInviteCodeThenLogin() {
        // The activity is built directly rather than through LoginKit.open, so the server is
        // started here.
        StubServer.start()
        val act = Robolectric.buildActivity(RegisterByInviteCodeActivity::class.java,
                RegisterByInviteCodeActivity.newIntent(RuntimeEnvironment.getApplication(), "wangwu")).setup().get()
        val privacy = act.findViewById<CheckBox>(R.id.private_check)
        // The form is filled only after the privacy box has become visible.
        TestApp.waitUntil { privacy.visibility == View.VISIBLE }
        act.type(R.id.et_upwd, "abc123")
        act.type(R.id.et_invite_code, "XH2026")
        act.type(R.id.et_name, "王五")
        act.click(R.id.navMore)
        // While the box is unchecked, navMore shows a toast asking for agreement, and the form
        // stays on this page.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请阅读并同意"))
        privacy.isChecked = true
        act.click(R.id.navMore)

        // The phone page counts as shown once its code button can be found among the activity's
        // views.
        TestApp.waitUntil { act.findViewById<View>(R.id.btn_tel_code) != null }
        act.type(R.id.telEt, "13900000009")
        act.click(R.id.btn_tel_code)
        // The code request is asynchronous, so the test waits until StubServer has recorded a code
        // for this number.
        TestApp.waitUntil { StubServer.verifyCode("13900000009") != null }
        act.type(R.id.tecCodeEt, StubServer.verifyCode("13900000009")!!)
        act.click(R.id.btn_ok)
        TestApp.waitUntil { LoginKit.alertText() == "恭喜你，注册成功。" }
        // The dialog's button is found by its label, using clickText on the dialog's decor view.
        ShadowDialog.getLatestDialog().window!!.decorView.clickText("立即登录")
        assertEquals(LoginByTypeActivity::class.java.name, act.nextStarted()!!.component!!.className)
        assertEquals("13900000009", PBCache.getLastLoginUserCode())

        val login = LoginKit.open()
        login.click(R.id.loginTxtV)
        TestApp.waitUntil { login.isFinishing }
        assertEquals("王五", AppDataCache.instance().user.name)
    }
}
