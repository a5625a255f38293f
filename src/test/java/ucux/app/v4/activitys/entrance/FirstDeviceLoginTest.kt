/*
 * For user 10003 the password login opens LoginByVerifyCodeActivity. There the login is refused
 * with an alert while no code is entered, a code is then requested for the phone number, typed in,
 * and the screen moves on to HomeActivity. A second password login of the same user is expected to
 * go to HomeActivity directly.
 */
package ucux.app.v4.activitys.entrance

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ucux.TestApp
import ucux.app.R
import ucux.app.v4.activitys.entrance.LoginKit.click
import ucux.app.v4.activitys.entrance.LoginKit.enterSentCode
import ucux.app.v4.activitys.entrance.LoginKit.nextStarted
import ucux.app.v4.activitys.entrance.LoginKit.type
import ucux.app.v4.activitys.home.HomeActivity
import ucux.server.StubServer

@RunWith(RobolectricTestRunner::class)
class FirstDeviceLoginTest {
    @Test
    fun firstDeviceVerifiesByCodeThenLandsOnHome() {
        val login = LoginKit.open()
        login.type(R.id.accTypeAccInput, "10003")
        login.type(R.id.accTypePwdInput, "111111")
        login.click(R.id.loginTxtV)
        val verify = TestApp.next<LoginByVerifyCodeActivity>(login)!!
        assertTrue(TestApp.texts(verify.window.decorView).contains("账号 10003 首次在此设备登录，需要验证手机号。"))
        verify.click(R.id.loginTxtV)
        assertEquals("请输入短信验证码", LoginKit.alertText())

        verify.type(R.id.codeTypeAccInput, "13800000003")
        verify.click(R.id.codeTypeCodeBtn)
        // The code is sent asynchronously; the wait holds until the server has recorded one for
        // this number, which enterSentCode then types in.
        TestApp.waitUntil { StubServer.verifyCode("13800000003") != null }
        verify.enterSentCode("13800000003")
        assertEquals(HomeActivity::class.java.name, verify.nextStarted()!!.component!!.className)

        assertEquals(HomeActivity::class.java.name, LoginKit.login("10003", "111111").nextStarted()!!.component!!.className)
    }
}
