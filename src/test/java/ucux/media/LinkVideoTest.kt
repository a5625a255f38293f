/*
 * Checks that a video deep link plays the server's video and that its play position is reported.
 * The activity reads the sid from the link, loads the title and play info as user 10002, and plays
 * the file registered with MediaTests. The test then lets four seconds pass.
 */
package ucux.media

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ucux.TestApp
import ucux.TestServer
import ucux.live.api.LiveApi
import ucux.share.mediaplayer.MediaPlayerActivity
import ucux.share.mediaplayer.MediaPlayerFragment
import ucux.share.mediaplayer.MediaPlayerPresenter

@RunWith(RobolectricTestRunner::class)
class LinkVideoTest {
    @Test
    fun playInfoFromTheServerThenExitAndStatisticsReported() {
        TestServer.login("10002", "654321")
        MediaTests.addVideo("http://127.0.0.1:8765/video/v2.mp4", 60000)
        val data = Uri.parse("learnapp://video?sid=v2&extraparams=k1")
        val ctl = Robolectric.buildActivity(MediaPlayerActivity::class.java, Intent(Intent.ACTION_VIEW, data)).setup()
        val act = ctl.get()
        TestApp.waitUntil { act.supportFragmentManager.fragments.isNotEmpty() }
        assertEquals("财税入门", (TestApp.find(act.window.decorView, "财税入门") as TextView).text)
        val f = act.supportFragmentManager.fragments[0] as MediaPlayerFragment
        TestApp.waitUntil { f.isMediaPlaying }
        MediaTests.pass(4)

        // A second presenter for the same link builds the statistics task, whose position reads 4
        // after four seconds.
        val statis = MediaPlayerPresenter(data, act).createStatisTask().toBlocking().first()
        assertEquals(4L, statis.Position)
        act.finish()
        // Once the activity finishes, the server's play info for v2 reads 4000 for those four
        // seconds.
        TestApp.waitUntil { LiveApi.getVideoPlayInfo("v2").toBlocking().first().Position == 4000L }
    }
}
