/*
 * Collects the helpers shared by the browser and launcher tests. One helper opens the in-app
 * browser through the launch path the app uses, and another makes a Robolectric web view record
 * history and report finished loads. The rest idle the main looper, reach the browser fragment and
 * view visibility, and register a viewer app for given link schemes.
 */
package ucux.app.browser

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.webkit.WebView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ucux.app.browser.v2.InnerBrowserActivity
import ucux.app.browser.v2.InnerBrowserFragment
import ucux.app.utils.PBIntentUtl

/** Shared set-up of the browser and launcher tests. */
object BrowserTestKit {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Opens the in-app browser the way a screen does, through PBIntentUtl; the web view then keeps
     * history and reports page loads (on the main looper) as a real one does.
     */
    fun open(url: String): InnerBrowserActivity {
        // A plain activity acts as caller, so the intent PBIntentUtl builds can be read back as
        // its next started activity and replayed into a real InnerBrowserActivity.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PBIntentUtl.runInnerBrowser(caller, url)
        val act = Robolectric.buildActivity(InnerBrowserActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        live(act.browser.mWebView)
        return act
    }

    /**
     * Pushing the current url gives the view its first history entry, so later back and close
     * steps have a page to return to; the callbacks then reach the fragment's client as a finished
     * load would.
     */
    fun live(web: WebView) = shadowOf(web).run {
        pushEntryToHistory(web.url)
        performSuccessfulPageLoadClientCallbacks()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Found by tag; the cast throws if no browser fragment is hosted under that tag.
     */
    val InnerBrowserActivity.browser
        get() = supportFragmentManager.findFragmentByTag("BROWSER_FRAGMENT_TAG") as InnerBrowserFragment

    fun View.vis(id: Int) = findViewById<View>(id).visibility

    /** Installs an app that views [schemes] links (a browser, a dialer ...). */
    fun installViewer(vararg schemes: String) {
        val cn = ComponentName("viewer.app", "viewer.app.View")
        val pm = shadowOf(app.packageManager)
        // addActivityIfNotPresent keeps a repeat call from failing on the same component; DEFAULT
        // and BROWSABLE are the categories a VIEW intent from a link is resolved against.
        pm.addActivityIfNotPresent(cn)
        pm.addIntentFilterForActivity(cn, IntentFilter("android.intent.action.VIEW").apply {
            addCategory("android.intent.category.DEFAULT"); addCategory("android.intent.category.BROWSABLE")
            schemes.forEach { addDataScheme(it) }
        })
    }
}
