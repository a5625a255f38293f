/*
 * Switches the stub server into maintenance and fires a menu request to trigger the app's
 * maintenance handling. With a notice page, the app starts InnerBrowserActivity, and the test
 * hands that intent to an open browser through newIntent to check that the notice url loads.
 * Without a page, a repeated request must not stack a second alert. The finally block turns
 * maintenance off so later tests see a normal server.
 */
package ucux.settings

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rx.observers.TestSubscriber
import ucux.TestApp
import ucux.TestServer
import ucux.app.browser.BrowserTestKit.browser
import ucux.app.browser.v2.InnerBrowserActivity
import ucux.frame.api.PublicApi
import ucux.server.StubServer

/** The server-maintenance notice: a notice page opens in the browser; otherwise one alert with "退出", never two. */
@RunWith(RobolectricTestRunner::class)
class ServerMaintainTest {

    /**
     * Subscribes a TestSubscriber to the menu request and waits on it. Only the request's side
     * effects are checked, not its result.
     */
    private fun request() = TestServer.await(TestSubscriber<Any?>().also { PublicApi.getUserAppMenus(1).subscribe(it) })

    @Test
    fun noticePageOrSingleAlert() {
        SettingsTest.login()
        val act = SettingsTest.host()
        try {
            StubServer.setMaintenance("系统维护中", "http://127.0.0.1:8765/h5/maintain")
            request()
            TestApp.idleUntil { shadowOf(act).peekNextStartedActivity() != null }
            val page = shadowOf(act).nextStartedActivity
            assertEquals("ucux.app.browser.v2.InnerBrowserActivity", page.component!!.className)
            // A browser already open on another url, so the check shows that newIntent switches it
            // to the notice page.
            val open = Robolectric.buildActivity(InnerBrowserActivity::class.java, InnerBrowserActivity.newIntent(act, "https://example.org/a")).setup()
            open.newIntent(page)
            assertEquals("http://127.0.0.1:8765/h5/maintain", shadowOf(open.get().browser.mWebView).lastLoadedUrl)

            StubServer.setMaintenance("系统维护中", null)
            request()
            TestApp.idleUntil(300)
            assertEquals(listOf("系统维护中", "退出"), SettingsTest.dialogTexts())
            // Dialogs showing after the first alert; a second request must leave this count
            // unchanged.
            val shown = ShadowDialog.getShownDialogs().count { it.isShowing }
            request()
            TestApp.idleUntil(300)
            assertEquals(shown, ShadowDialog.getShownDialogs().count { it.isShowing })
        } finally {
            StubServer.setMaintenance(null, null)
        }
    }
}
