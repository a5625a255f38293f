/*
 * Gathers the helpers the course tests share. login prepares the server state and the decoder's
 * media list, start and host run an activity through its full start-up, and nextStarted and find
 * read what the screen did. Tests call login before opening any screen.
 */
package ucux.mdl.ygxy

import andmy.pig.app.PigContainerActivity
import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import ucux.TestApp
import ucux.TestServer
import ucux.mdl.ygxy.api.GtaApi

/** Shared set-up of the course, forum and user-center tests: a logged-in user, screens. Tests set the server state they need. */
object CourseKit {
    val app get() = RuntimeEnvironment.getApplication()

    /** Logs user 10001 in and makes the course media playable; [unlearn] courses are taken off the user's learning. */
    fun login(vararg unlearn: Long) {
        TestServer.login()
        // Each removal blocks until it is done, so the server state is settled before any screen
        // opens.
        unlearn.forEach { GtaApi.delUserLearns(it).toBlocking().first() }
        for (m in listOf("v121.mp4", "v122.mp4", "a123.mp3", "v131.mp4"))
            // Each file is registered as 60,000 ms long, so the shadow media player can prepare
            // and play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8765/media/$m"), ShadowMediaPlayer.MediaInfo(60000, 0))
    }

    /**
     * setup runs the activity through create, start and resume, so its views and fragments exist
     * on return.
     */
    fun <T : Activity> start(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** Shows a fragment in the app's fragment container activity. */
    fun host(cls: Class<out Fragment>): PigContainerActivity =
            start(PigContainerActivity::class.java, PigContainerActivity.newIntent(app, cls, null))

    /**
     * Returns and removes the next intent the application started, or null if there is none.
     */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun <T : View> View.find(id: Int): T = findViewById(id)
}
