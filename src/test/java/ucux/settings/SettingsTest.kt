/*
 * Shared helpers for the settings tests. login starts the app, logs in and opens the database, and
 * host builds an app-bar container screen. The rest find views by text, click them, and read
 * started activities and dialogs. started consumes the intent it returns, so each start can be
 * read once.
 */
package ucux.settings

import android.app.Activity
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ucux.TestApp
import ucux.TestServer
import ucux.frame.activity.FragmentContainerInAppBarActivity
import ucux.mgr.db.DBManager

/** Set-up shared by the settings tests. */
object SettingsTest {

    /** Server started, user 10001 logged in, the user's database open. */
    fun login() {
        // The database connect runs last, after the login has set up the user.
        TestApp.start()
        TestServer.login()
        DBManager.instance().connect()
    }

    /** A screen of the app (the app-bar fragment container) to start things from. */
    fun host(title: String = "设置", cls: Class<out android.support.v4.app.Fragment> = android.support.v4.app.Fragment::class.java): Activity =
            Robolectric.buildActivity(FragmentContainerInAppBarActivity::class.java,
                    FragmentContainerInAppBarActivity.newIntent(TestApp.app, title, cls)).setup().get()

    /** Class name of the next activity started from [act], or null. */
    fun started(act: Activity): String? = shadowOf(act).nextStartedActivity?.component?.className

    /** The view showing [text] under [root], clicked; false when none. */
    fun click(root: View, text: String): Boolean {
        val v = TestApp.find(root, text) ?: return false
        (if (v.hasOnClickListeners()) v else v.parent as View).performClick()
        return true
    }

    /** Visible texts of the latest dialog, or empty. */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.let { TestApp.texts(it.window!!.decorView) } ?: emptyList()

    /** Runs main-thread tasks one by one until [done] (or none are left). */
    fun stepUntil(done: () -> Boolean) {
        val looper = shadowOf(android.os.Looper.getMainLooper())
        // done() is checked before each task, so the loop stops as soon as it holds. That lets a
        // dialog be answered before the work it gates runs; the loop also stops when the queue is
        // empty.
        while (!done() && !looper.isIdle) looper.runOneTask()
    }

    /** Clicks [text] in the latest dialog. */
    fun clickDialog(text: String) = click(ShadowDialog.getLatestDialog().window!!.decorView, text)
}
