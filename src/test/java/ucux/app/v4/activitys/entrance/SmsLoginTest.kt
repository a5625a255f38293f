/*
 * Logs in with an SMS code. Selecting the second tab of loginTab switches to the code form. The
 * code button asks StubServer to send a code. enterSentCode then types a wrong code and after that
 * the real one.
 */
package ucux.app.v4.activitys.entrance

import android.os.Looper
import android.support.design.widget.TabLayout
import android.widget.Button
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ucux.TestApp
import ucux.app.R
import ucux.app.v4.activitys.entrance.LoginKit.click
import ucux.app.v4.activitys.entrance.LoginKit.enterSentCode
import ucux.app.v4.activitys.entrance.LoginKit.type
import ucux.mgr.cache.AppDataCache

@RunWith(RobolectricTestRunner::class)
class SmsLoginTest {
    @Test
    fun loginWithSmsCode() {
        val act = LoginKit.open()
        act.findViewById<TabLayout>(R.id.loginTab).getTabAt(1)!!.select()
        act.type(R.id.codeTypeAccInput, "13800000001")
        act.click(R.id.codeTypeCodeBtn)
        // Advancing the main looper clock by 100 ms runs the work posted after the request. The
        // button can then switch to its retry label and be disabled, which the next wait checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val btn = act.findViewById<Button>(R.id.codeTypeCodeBtn)
        TestApp.waitUntil { btn.text.startsWith("重新获取(") && !btn.isEnabled }
        act.enterSentCode("13800000001")
        assertEquals(10001L, AppDataCache.instance().uid)
    }
}
