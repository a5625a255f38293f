/*
 * Helpers shared by the app's tests. They start the test server and grant permissions, clear
 * FileProvider's static cache, run the main looper until a condition holds, find views by text,
 * build the next started activity and save screenshots. idleUntil and waitUntil run the looper and
 * sleep in turns, so work on other threads can finish while main-thread callbacks still run.
 */
package ucux

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** Shared set-up for the app's tests: the stand-in server, permissions, the main looper and started activities. */
object TestApp {

    /**
     * Read on each access, so it is the application of the test that is running.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /** Starts the stand-in server and grants the permissions the launcher asks for, as the user would. */
    fun start() {
        TestServer.start()
        // Granted through the shadow, so no permission prompt is shown.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)
    }

    /** FileProvider caches its roots statically, and each test has new app directories. */
    fun freshFileProvider() = (android.support.v4.content.FileProvider::class.java.getDeclaredField("sCache")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** Runs the main looper while background work (io threads, timers, HTTP) goes on, until [done] or the timeout. */
    fun idleUntil(timeoutMs: Long = 8000, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + timeoutMs
        // Each round moves the main looper's clock by 20 ms, then sleeps 20 ms of real time for
        // the other threads; with the default done, it runs the whole timeout.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** [idleUntil], failing when [done] never holds. */
    fun waitUntil(timeoutMs: Long = 8000, done: () -> Boolean) {
        var ok = false
        // ok keeps the last result of done, so a timeout with a condition that never held fails.
        idleUntil(timeoutMs) { done().also { ok = it } }
        if (!ok) throw AssertionError("timed out")
    }

    /** The first view under [root] showing [text]. */
    fun find(root: View, text: String): View? = when {
        // Depth-first with an exact match on the whole text.
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** The next activity started from [from], built and shown (null when none was started). */
    fun <T : Activity> next(from: Activity, timeoutMs: Long = 8000): T? {
        var intent: Intent? = null
        // Peeking leaves the intent queued; the next line then takes it off, falling back to the
        // peeked intent.
        idleUntil(timeoutMs) { shadowOf(from).peekNextStartedActivity().also { intent = it } != null }
        val started = shadowOf(from).nextStartedActivity ?: intent ?: return null
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(started.component!!.className) as Class<T>
        // setup runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, started).setup().get()
    }

    /** The texts of the visible TextViews (buttons included), in layout order. */
    fun texts(view: View): List<String> = when {
        // A view that is GONE or INVISIBLE hides its whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        // Blank and null texts are left out.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        // At least 1×1, because createBitmap rejects zero sizes on a window that hasn't been laid
        // out.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality value has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
