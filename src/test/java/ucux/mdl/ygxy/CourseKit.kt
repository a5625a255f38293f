package ucux.mdl.ygxy

import andmy.pig.app.PigContainerActivity
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import ucux.TestServer
import ucux.server.StubServer

/** Shared set-up of the course, forum and user-center tests: fresh server data, a logged-in user, screens. */
object CourseKit {
    val app get() = RuntimeEnvironment.getApplication()

    /** Reloads the server's seed data, logs user 10001 in and makes the course media playable. */
    fun login() {
        StubServer.stop()
        TestServer.login()
        for (m in listOf("v121.mp4", "v122.mp4", "a123.mp3", "v131.mp4"))
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8765/media/$m"), ShadowMediaPlayer.MediaInfo(60000, 0))
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** Shows a fragment in the app's fragment container activity. */
    fun host(cls: Class<out Fragment>): PigContainerActivity =
            start(PigContainerActivity::class.java, PigContainerActivity.newIntent(app, cls, null))

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Runs main-looper tasks, delayed ones too, until [done] holds (server calls included). */
    fun waitUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** All texts shown under a view. */
    fun texts(v: View?): List<String> = when (v) {
        is TextView -> if (v.visibility == View.VISIBLE) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> if (v.visibility == View.VISIBLE) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
        else -> emptyList()
    }

    fun <T : View> View.find(id: Int): T = findViewById(id)
}
