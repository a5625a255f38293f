package ucux.app.browser

import android.app.NotificationManager
import android.content.Context
import com.alibaba.fastjson.JSON
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ucux.TestApp
import ucux.TestServer
import ucux.app.browser.BrowserTestKit.app
import ucux.app.browser.BrowserTestKit.browser
import ucux.app.browser.BrowserTestKit.open
import ucux.app.entity.InnerBrowserEntity
import ucux.app.push.UXNotification
import ucux.lib.envir.AppEnv
import ucux.mgr.cache.AppDataCache

@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {

    @Test
    fun appInfoForTrustedHostsPushInfoAndOtherLinksToResolver() {
        val env = AppDataCache.instance().appEnvType
        AppDataCache.instance().setAppEnv(AppEnv.newInstance(2)) // production: the server decides trust
        // The finally block restores the previous env even when an assertion fails, so later tests
        // do not run in this one.
        try {
            checkBridge()
        } finally {
            AppDataCache.instance().setAppEnv(AppEnv.newInstance(env))
        }
    }

    private fun checkBridge() {
        // This token is what getappinfo must return for the trusted page.
        val token = TestServer.login()
        val act = open("http://127.0.0.1:8765/h5/help")
        val web = act.browser.mWebView
        val client = shadowOf(web).webViewClient
        // Waits for the last evaluated script to start with fn( and strips that prefix and the
        // closing parenthesis, so onInfo({...}) gives {...}.
        fun answer(fn: String): String {
            TestApp.waitUntil { shadowOf(web).lastEvaluatedJavascript?.startsWith("$fn(") == true }
            return shadowOf(web).lastEvaluatedJavascript.removePrefix("$fn(").removeSuffix(")")
        }
        client.shouldOverrideUrlLoading(web, "learnapp://getappinfo?callback=onInfo")
        val info = JSON.parseObject(answer("onInfo"))
        assertEquals(token.Token, info.getString("Token"))
        assertEquals("10001", info.getString("UserID"))
        // On another host the request is still answered, but with the literal Token and a UserID
        // of 0 instead of the user's values.
        web.loadUrl("https://other.example/page")
        client.shouldOverrideUrlLoading(web, "learnapp://getappinfo?callback=onInfo2")
        val refused = JSON.parseObject(answer("onInfo2"))
        assertEquals(listOf("Token", "0"), listOf(refused.getString("Token"), refused.getString("UserID")))

        // getpush answers null at once; after the delay a push notification is posted, and its tap
        // opens the launcher activity.
        client.shouldOverrideUrlLoading(web, "learnapp://getpush?callback=onPush&delay=10")
        assertEquals("null", answer("onPush"))
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        TestApp.waitUntil { shadowOf(nm).getNotification(UXNotification.PUSH_NOTIFICATION_ID) != null }
        val push = shadowOf(nm).getNotification(UXNotification.PUSH_NOTIFICATION_ID)
        assertEquals("ucux.app.LauncherActivity", shadowOf(push.contentIntent).savedIntent.component!!.className)

        // openweb starts a new browser with the decoded url as its home url; course/detail passes
        // its id as a long extra.
        client.shouldOverrideUrlLoading(web, "learnapp://openweb?url=https%3A%2F%2Fexample.org%2Fz")
        val next = shadowOf(act).nextStartedActivity
        assertEquals("https://example.org/z", next.getParcelableExtra<InnerBrowserEntity>("extra_data")!!.homeUrl)
        client.shouldOverrideUrlLoading(web, "learnapp://course/detail?id=3")
        assertEquals(3L, shadowOf(act).nextStartedActivity.getLongExtra("extra_data", 0))
    }
}
