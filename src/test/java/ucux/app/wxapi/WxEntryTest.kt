/*
 * Checks that both WeChat entry activities can be found by the class names given as strings. Each
 * one must pass the error code from its intent on to EventBus as a WxResp carrying the app id,
 * then finish.
 */
package ucux.app.wxapi

import andmy.integration.wx.BaseWxEntryActivity
import andmy.integration.wx.BaseWxEntryActivity.WxResp
import android.content.Intent
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

@RunWith(RobolectricTestRunner::class)
class WxEntryTest {

    /**
     * Collects every WxResp posted under TAG_WX_RESP while this test object is registered.
     */
    private val got = ArrayList<WxResp>()

    @Subscriber(tag = BaseWxEntryActivity.TAG_WX_RESP)
    fun onResp(resp: WxResp) {
        got.add(resp)
    }

    @Test
    fun entriesStartedByClassNameHandOnTheResult() {
        val app = RuntimeEnvironment.getApplication()
        EventBus.getDefault().register(this)
        // The names are strings, so resolveActivity confirms that the manifest declares each
        // class. The codes -2 and 0 are only passed through and compared.
        for ((name, code) in listOf("ucux.app.wxapi.WXEntryActivity" to -2, "ucux.app.wxapi.WXPayEntryActivity" to 0)) {
            val intent = Intent().setClassName(app, name).putExtra(BaseWxEntryActivity.EXTRA_ERR_CODE, code)
            assertNotNull(app.packageManager.resolveActivity(intent, 0))
            @Suppress("UNCHECKED_CAST")
            val act = Robolectric.buildActivity(Class.forName(name) as Class<BaseWxEntryActivity>, intent).setup().get()
            assertTrue(act.isFinishing)
            // The event has been delivered by the time setup returns, so last() is the response
            // from this entry.
            assertEquals(code, got.last().errCode)
            assertEquals("wx-app-id", got.last().appId)
        }
        EventBus.getDefault().unregister(this)
    }
}
