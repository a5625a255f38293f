/*
 * Checks that App keeps a stack of started activities. The activity started last is the current
 * one, lookups by class find earlier ones, and AppManager.init wraps the same stack. Finishing
 * everything marks each activity as finishing and empties the stack.
 */
package ucux.foundation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ucux.app.App
import ucux.app.v4.activitys.home.HomeActivity
import ucux.app.v4.activitys.sys.DownloadApkActivity
import halo.android.frame.support.AppManager

@RunWith(RobolectricTestRunner::class)
class ActivityStackTest {

    @Test
    fun startedActivitiesAreTrackedAndFinished() {
        val app = App.instance()
        // No activity has been started yet in this test, so there is no current one.
        assertNull(app.getCurrentActivity())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val download = Robolectric.buildActivity(DownloadApkActivity::class.java).setup().get()
        assertEquals(2, app.getActivitySize())
        assertSame(download, app.getCurrentActivity())
        assertSame(home, app.getActivity(HomeActivity::class.java))
        val wrapper = AppManager.init(app)
        // The wrapper sees the same current activity as App, so both read one shared stack.
        assertSame(download, wrapper.current)
        assertTrue(app.isAppForeground())

        app.finishAllActivity()
        assertTrue(home.isFinishing && download.isFinishing)
        assertEquals(0, wrapper.size)
    }
}
