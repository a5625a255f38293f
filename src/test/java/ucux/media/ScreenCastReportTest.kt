/*
 * Checks that UXScreenCastPresenter reports the start and the failure of a screen cast to the
 * server for the current video. The host activity is only created, not set up, before the
 * presenter receives it.
 */
package ucux.media

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ucux.TestApp
import ucux.TestServer
import ucux.mdl.media.ux.UXScreenCastPresenter
import ucux.server.MediaRoutes
import ucux.share.mediaplayer.MediaPlayerActivity

@RunWith(RobolectricTestRunner::class)
class ScreenCastReportTest {
    @Test
    fun startAndErrorAreReported() {
        TestServer.login()
        val host = Robolectric.buildActivity(MediaPlayerActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("learnapp://video"))).get()
        val presenter = UXScreenCastPresenter(host)
        // This start happens before videoResId is set, so it is not recorded under 101, and only
        // two records arrive.
        presenter.onPlayerStart()
        presenter.videoResId = "101"
        presenter.onPlayerStart()
        presenter.onPlayerError(100, 2)
        TestApp.waitUntil { MediaRoutes.records("ThrowScreens", 101).size == 2 }
        val r = MediaRoutes.records("ThrowScreens", 101)
        // Maps each record's success flag to its message. The start carries no message, and the
        // error carries the what and extra values.
        val reports = (0..1).map { r.getJSONObject(it) }.associate { it.getBoolean("IsSuccess") to it.getString("Msg") }
        assertEquals(mapOf(true to null, false to "投屏设备连接中断 what=100 extra=2"), reports)
    }
}
