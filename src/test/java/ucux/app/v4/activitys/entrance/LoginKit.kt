/*
 * Shared helpers for Robolectric tests of the login screen. open starts StubServer before it
 * builds LoginByTypeActivity, so every screen opened through it talks to that server. The Activity
 * extensions type into views and click them by id. login and enterSentCode chain those extensions
 * and block in TestApp.waitUntil until the screen finishes. The remaining helpers read what
 * Robolectric recorded: the latest dialog gives the alert text, and the queue of started intents
 * shows where the app navigated.
 */
package ucux.app.v4.activitys.entrance

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ucux.TestApp
import ucux.app.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.server.StubServer

/** Login screen helpers: the stand-in server, typing, clicking and waiting on the main looper. */
object LoginKit {

    /**
     * A null intent is passed on to Robolectric as is. setup() runs the activity through its
     * lifecycle to resumed before get() returns it.
     */
    fun open(intent: Intent? = null): LoginByTypeActivity {
        StubServer.start()
        return Robolectric.buildActivity(LoginByTypeActivity::class.java, intent).setup().get()
    }

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Logs in from the login screen with the password; returns the finished login screen. */
    fun login(ucode: String = "10001", pwd: String = "123456"): LoginByTypeActivity = open().apply {
        type(R.id.accTypeAccInput, ucode)
        type(R.id.accTypePwdInput, pwd)
        click(R.id.loginTxtV)
        TestApp.waitUntil { isFinishing }
    }

    /** Enters a wrong code, which the server refuses, then the code it sent to [tel]; waits until the screen finishes. */
    fun Activity.enterSentCode(tel: String) {
        // The non-null assertion fails the test if StubServer holds no code for tel. The wrong
        // code always differs from the real one: a sent 000000 gives 111111, and any other code
        // gives 000000.
        val code = StubServer.verifyCode(tel)!!
        type(R.id.codeTypePwdInput, if (code == "000000") "111111" else "000000")
        click(R.id.loginTxtV)
        // The refusal alert must appear before the real code is typed, so the retry starts only
        // after the first request has been answered.
        TestApp.waitUntil { alertText()?.startsWith("验证码错误或已过期") == true }
        type(R.id.codeTypePwdInput, code)
        click(R.id.loginTxtV)
        TestApp.waitUntil { isFinishing }
    }

    /** Clicks the view under this one that shows [text]. */
    fun View.clickText(text: String): Boolean = if (this is TextView && this.text.toString() == text) performClick()
    else this is ViewGroup && (0 until childCount).any { getChildAt(it).clickText(text) }

    /** The content text of the latest SweetAlertDialog shown. */
    fun alertText(): String? = (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.contenTextView?.text?.toString()

    /** The activity started last, or null. */
    fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

    /** Runs [start] (after dropping earlier starts) and returns the intent of the login screen it opens. */
    fun awaitLogin(start: () -> Unit): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedActivity removes the intent it returns, so this loop empties the queue.
        // Without it, an older start of the login screen could satisfy the wait below.
        while (app.nextStartedActivity != null) Unit
        start()
        // peek leaves the intent queued, so the return below removes and returns that same login
        // intent.
        TestApp.waitUntil { app.peekNextStartedActivity()?.component?.className == LoginByTypeActivity::class.java.name }
        return app.nextStartedActivity
    }
}
