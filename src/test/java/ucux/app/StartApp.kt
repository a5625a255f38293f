/*
 * Runs the app from a cold launch with native graphics. The launcher activity is built from its
 * launcher intent, and the main looper is idled until the launcher either finishes or adds a
 * fragment. Then the activity it started next, or the launcher itself, is printed and captured.
 */
package ucux.app

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ucux.TestApp
import java.io.File

/**
 * The README's start: the app from its launcher intent, the start flow left to run, then the screen shown
 * printed with its visible texts and saved as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        TestApp.start()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(TestApp.app, LauncherActivity::class.java)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
        // Up to 5 s; either condition means the start flow has chosen what to show.
        TestApp.idleUntil(5000) { launcher.isFinishing || launcher.supportFragmentManager.fragments.isNotEmpty() }
        // If no next activity turns up within 2 s, the launcher is the screen reported.
        val shown = TestApp.next<android.app.Activity>(launcher, 2000) ?: launcher
        TestApp.idleUntil(1000)
        println("Activity shown: " + shown.javaClass.name)
        println("Visible texts: " + TestApp.texts(shown.window.decorView))
        TestApp.screenshot(shown, File("target/start.png"))
    }
}
