/*
 * Exercises the in-app browser screen and fragment against Robolectric's web view. Each test opens
 * a page and calls the web view and chrome clients by hand, then checks the nav bar, the buttons,
 * the started intents and the web view calls they lead to. Page history is recorded with
 * pushEntryToHistory after each navigation, so the back and close checks depend on that order.
 * Tests that expect a hand-off to another app install a viewer for those schemes first.
 */
package ucux.app.browser

import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import andmy.pig.app.PigContainerActivity
import halo.android.integration.alipay.AliPay
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ucux.TestApp
import ucux.app.R
import ucux.app.browser.BrowserTestKit.app
import ucux.app.browser.BrowserTestKit.browser
import ucux.app.browser.BrowserTestKit.open
import ucux.app.browser.BrowserTestKit.vis
import ucux.app.browser.v2.InnerBrowserFragment
import ucux.app.views.share.ShareDialog

@RunWith(RobolectricTestRunner::class)
class InnerBrowserTest {

    @Test
    fun screenLoadsBackLeavesCloseFinishesTitleFollows() {
        val act = open("https://example.org/a")
        val web = act.browser.mWebView
        assertEquals("https://example.org/a", shadowOf(web).lastLoadedUrl)
        // The nav title follows only what the chrome client receives.
        shadowOf(web).webChromeClient.onReceivedTitle(web, "Page A")
        assertEquals("Page A", act.findViewById<TextView>(R.id.navTitle).text.toString())
        // The override loads b in this same web view, so web.url moves to b.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://example.org/b")
        assertEquals("https://example.org/b", web.url)
        // With a and b in history, the nav close button steps back to a; a is then the first
        // entry, so the back press has nothing to go back to and finishes the activity.
        shadowOf(web).pushEntryToHistory(web.url)
        act.findViewById<View>(R.id.btnNavClose).performClick()
        assertEquals("https://example.org/a", web.url)
        act.onBackPressed()
        assertTrue(act.isFinishing)
        // forceHideNav=1 in the url hides the whole nav bar, while the separate close button still
        // finishes the screen.
        val hidden = open("https://example.org/c?forceHideNav=1")
        assertEquals(View.GONE, hidden.window.decorView.vis(R.id.navBar))
        hidden.findViewById<View>(R.id.closeBtn).performClick()
        assertTrue(hidden.isFinishing)
    }

    @Test
    fun fragmentInContainerAndAsHomeTab() {
        // With both flags true and the fragment hosted in the container activity, the test expects
        // the nav bar hidden and the fake status bar shown.
        val box = Robolectric.buildActivity(PigContainerActivity::class.java,
                InnerBrowserFragment.newIntent(app, "https://example.org/x", true, true)).setup().get()
        assertEquals(View.GONE, box.window.decorView.vis(R.id.navBar))
        assertEquals(View.VISIBLE, box.window.decorView.vis(R.id.fake_status_bar))
        // Built from arguments rather than the browser's own intent, the fragment loads its url at
        // once and shows neither close control.
        val tab = Robolectric.buildActivity(PigContainerActivity::class.java, PigContainerActivity.newIntent(app,
                InnerBrowserFragment::class.java, InnerBrowserFragment.newArgs("https://example.org/t", true))).setup().get()
        val web = (tab.supportFragmentManager.fragments[0] as InnerBrowserFragment).mWebView
        val root = tab.window.decorView
        assertEquals("https://example.org/t", shadowOf(web).lastLoadedUrl)
        assertEquals(listOf(View.GONE, View.GONE), listOf(root.vis(R.id.closeBtn), root.vis(R.id.btnNavClose)))
        // Only after a finished load, a second history entry and an idle looper does the nav close
        // button appear; the more button stays hidden in this mode.
        BrowserTestKit.live(web)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://example.org/u")
        shadowOf(web).pushEntryToHistory(web.url)
        BrowserTestKit.idle()
        assertEquals(View.VISIBLE, root.vis(R.id.btnNavClose))
        assertEquals(View.GONE, root.vis(R.id.moreBtn))
    }

    @Test
    fun moreMenuAndUriActions() {
        // Installed first so the sysBrowser step has an app for https links.
        BrowserTestKit.installViewer("https")
        val act = open("https://example.org/a")
        val f = act.browser
        val web = f.mWebView
        val root = act.window.decorView
        // genAction turns the action name and its & parameters into the uri that jsWebViewAction
        // parses.
        fun run(a: String) = f.jsWebViewAction(web, Uri.parse(InnerBrowserActionHelper.genAction(a)))
        run("setTitle&title=Hello")
        assertEquals("Hello", act.findViewById<TextView>(R.id.navTitle).text.toString())
        run("copylink")
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://example.org/a", clip.primaryClip!!.getItemAt(0).text)
        // One reload here and one from the menu item below make the count of 2.
        run("refresh")
        run("clearcache")
        assertTrue(shadowOf(web).wasClearCacheCalled())
        act.findViewById<View>(R.id.moreBtn).performClick()
        // Position 0 of the menu opened by the click above.
        f.onItemClick(null, null, 0, 0) // first menu item: refresh
        assertEquals(2, shadowOf(web).reloadInvocations)
        // Level is kept as the string "1", not a number.
        run("setMenu&Level=1")
        assertEquals("1", f.mMoreMenuType)
        run("header&hide=1")
        assertEquals(View.GONE, root.vis(R.id.navBar))
        run("header&hide=0")
        assertEquals(View.VISIBLE, root.vis(R.id.navBar))
        // backbtn hides only the nav close button and leaves the nav bar shown.
        run("backbtn&hide=1")
        assertEquals(View.GONE, root.vis(R.id.btnNavClose))
        // b is loaded and recorded, so back and ahead have two entries to move between.
        web.loadUrl("https://example.org/b")
        shadowOf(web).pushEntryToHistory(web.url)
        run("back")
        assertEquals("https://example.org/a", web.url)
        run("ahead")
        assertEquals("https://example.org/b", web.url)
        // The page goes to another app as a view intent whose url has an AppEName parameter added.
        run("sysBrowser")
        assertTrue(shadowOf(act).nextStartedActivity.dataString!!.contains("AppEName="))
        // forward opens the share dialog asynchronously, hence the wait.
        run("forward")
        TestApp.waitUntil { ShadowDialog.getLatestDialog() is ShareDialog }
        run("close")
        assertTrue(act.isFinishing)
    }

    @Test
    fun urlFlagsHandOffsPayAndErrorRecovery() {
        BrowserTestKit.installViewer("https", "tel")
        val act = open("https://example.org/a")
        val f = act.browser
        val web = f.mWebView
        val client = shadowOf(web).webViewClient
        // Url flags are read on page start: RequestCachePolicy=2 selects cache-only loading and
        // browserMenu sets the menu type.
        client.onPageStarted(web, "https://example.org/p?RequestCachePolicy=2&browserMenu=1", null)
        assertEquals(WebSettings.LOAD_CACHE_ONLY, web.settings.cacheMode)
        assertEquals("1", f.mMoreMenuType)
        // A lowercase key with a non-numeric value leaves the default cache mode, and a url
        // without browserMenu sets the menu type back to "2".
        client.onPageStarted(web, "https://example.org/p?requestcachepolicy=abc", null)
        assertEquals(WebSettings.LOAD_DEFAULT, web.settings.cacheMode)
        assertEquals("2", f.mMoreMenuType)
        // tel and apk links are not loaded; each goes out as a view intent with the link as data.
        client.shouldOverrideUrlLoading(web, "tel:10086")
        assertEquals("tel:10086", shadowOf(act).nextStartedActivity.dataString)
        client.shouldOverrideUrlLoading(web, "https://example.org/app.apk")
        assertEquals("https://example.org/app.apk", shadowOf(act).nextStartedActivity.dataString)
        (client as DownloadListener).onDownloadStart("https://example.org/f.zip", "", "", "", 1)
        assertEquals("https://example.org/f.zip", shadowOf(act).nextStartedActivity.dataString)
        // While AliPay reports paid, the gateway url is not loaded and the decoded return_url is
        // loaded instead; the flag is reset at once so later steps see unpaid.
        AliPay.setPaid(true)
        client.shouldOverrideUrlLoading(web, "https://openapi.alipay.com/gateway.do?return_url=https%3A%2F%2Fshop.example%2Fdone")
        AliPay.setPaid(false)
        assertEquals("https://shop.example/done", web.url)
        // This pay page is reloaded with a fixed Referer header.
        client.shouldOverrideUrlLoading(web, "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1")
        assertEquals("https://pay.example-app.example", shadowOf(web).lastAdditionalHttpHeaders["Referer"])
        // weixin: links go out to another app.
        client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepay_id=1")
        assertEquals("weixin://wap/pay?prepay_id=1", shadowOf(act).nextStartedActivity.dataString)
        client.shouldOverrideUrlLoading(web, "www.example.org/w")
        assertEquals("http://www.example.org/w", web.url)
        // Two more entries, h0 and h1, give the error recovery pages to step back over.
        repeat(2) { shadowOf(web).pushEntryToHistory("https://example.org/h$it") }
        // On a load error the failed url is reloaded without its #part, and the back steps are
        // scheduled rather than taken at once.
        client.onReceivedError(web, -2, "failed", "https://example.org/a#part")
        assertEquals("https://example.org/a", shadowOf(web).lastLoadedUrl)
        // The two back steps wait 0.4 s on the main looper, which stays free meanwhile.
        assertEquals(0, shadowOf(web).goBackInvocations)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        assertEquals(2, shadowOf(web).goBackInvocations)
    }

    @Test
    fun chromeWindowFileChooserTitleProgressAndFullScreen() {
        val act = open("https://example.org/a")
        val web = act.browser.mWebView
        val chrome = shadowOf(web).webChromeClient
        // The message carries a WebViewTransport, as a request for a new window does; the client
        // puts a new web view into it and returns true.
        val msg = Message.obtain(Handler(Looper.getMainLooper()))
        msg.obj = web.WebViewTransport()
        assertTrue(chrome.onCreateWindow(web, false, true, msg))
        assertTrue((msg.obj as WebView.WebViewTransport).webView.settings.javaScriptEnabled)
        chrome.onReceivedTitle(web, "T2")
        assertEquals("T2", act.findViewById<TextView>(R.id.navTitle).text.toString())
        // The progress bar is the web view's sibling at index 1; it shows on page start and hides
        // at progress 100.
        val progress = (web.parent as ViewGroup).getChildAt(1)
        shadowOf(web).webViewClient.onPageStarted(web, "https://example.org/a", null)
        assertEquals(View.VISIBLE, progress.visibility)
        chrome.onProgressChanged(web, 100)
        assertEquals(View.GONE, progress.visibility)

        var files: Array<Uri>? = null
        // Only the callback matters here; the params ask to open one file of any type and supply
        // no ready intent.
        chrome.onShowFileChooser(web, ValueCallback { files = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = null
        })
        // The chooser is started for a result; a RESULT_OK intent fed back with one uri as data
        // reaches the callback as a one-item array.
        val req = shadowOf(act).nextStartedActivityForResult.intent
        shadowOf(act).receiveResult(req, android.app.Activity.RESULT_OK, android.content.Intent().setData(Uri.parse("content://f/1")))
        assertEquals("content://f/1", files!![0].toString())

        // Full-screen video: the custom view goes into the layout container, the content layout is
        // hidden and the screen turns landscape; hiding undoes all three and calls the callback.
        val video = View(act)
        var hidden = false
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        assertSame(act.findViewById<View>(R.id.layout), video.parent)
        assertEquals(View.GONE, act.window.decorView.vis(R.id.contentLayout))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.requestedOrientation)
        chrome.onHideCustomView()
        assertTrue(hidden)
        assertNull(video.parent)
        assertEquals(View.VISIBLE, act.window.decorView.vis(R.id.contentLayout))
    }

    @Test
    fun pluginCommitCallsPageBack() {
        // A pluginCallBack parameter shows the commit button; a click evaluates that callback with
        // insight.getPluginContent as its argument.
        val act = open("https://example.org/plugin?pluginCallBack=onCommit")
        val commit = act.findViewById<View>(R.id.btn_commit)
        assertEquals(View.VISIBLE, commit.visibility)
        commit.performClick()
        assertEquals("onCommit(insight.getPluginContent)", shadowOf(act.browser.mWebView).lastEvaluatedJavascript)
    }
}
