/*
 * Checks that a saved video resumes where the last exit left it and that seeks stay within the
 * recorded ceiling. It also checks that the controller hides by itself and toggles orientation.
 * The saved state is written through LiveApi on the logged-in test server before the activity is
 * built from a sid link, so the player finds it on start.
 */
package ucux.media

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ucux.TestApp
import ucux.TestServer
import ucux.live.api.LiveApi
import ucux.share.mediaplayer.MediaPlayerActivity
import ucux.share.mediaplayer.MediaPlayerController
import ucux.share.mediaplayer.MediaPlayerFragment

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    @Test
    fun playsFromTheSavedPositionWithinTheSeekLimit() {
        TestServer.login()
        // toBlocking().first() waits for the save to finish. The test then expects the 30 back as
        // the start position and the 60 as maxPlayPosition.
        LiveApi.exitVideoPlay("v1", 30, 60, 10).toBlocking().first()
        MediaTests.addVideo("http://127.0.0.1:8765/video/v1.mp4", 120000, 30000)
        val act = Robolectric.buildActivity(MediaPlayerActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("learnapp://video?sid=v1"))).setup().get()
        TestApp.waitUntil { act.supportFragmentManager.fragments.isNotEmpty() }
        val f = act.supportFragmentManager.fragments[0] as MediaPlayerFragment
        TestApp.waitUntil { f.isMediaPlaying }
        assertEquals(30L, f.currentPlayPosition)
        assertEquals(120L, f.totalDuration)
        // The controller is reached as the parent of its full-screen label.
        val ctl = TestApp.find(f.view!!, "全屏")!!.parent as MediaPlayerController
        MediaTests.pass(1)
        // The controls are still visible one step in and gone five steps later, so the auto-hide
        // delay falls between the two.
        assertTrue(ctl.isShowing)
        MediaTests.pass(5)
        assertFalse(ctl.isShowing)

        // A seek toward 800 on the progress bar lands on 60, the recorded ceiling, instead of
        // going further.
        ctl.seekToProgress(800)
        TestApp.waitUntil { f.currentPlayPosition == 60L }
        assertEquals(60L, f.maxPlayPosition)

        ctl.fullScreenButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.requestedOrientation)
        ctl.fullScreenButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.requestedOrientation)
    }
}
