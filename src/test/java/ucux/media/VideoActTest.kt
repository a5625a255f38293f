/*
 * Drives the video player through an app link whose businessparams value holds a JSON list of
 * acts, and checks when each act fires. play() registers a video with MediaTests and resolves the
 * link from a bare host activity. It then takes the first fragment of the MediaPlayerActivity that
 * was started and waits for playback. The tests advance time with MediaTests.pass and read the act
 * dialogs through ShadowDialog.
 */
package ucux.media

import android.app.Activity
import android.net.Uri
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ucux.TestApp
import ucux.app.managers.uri.UriResolver
import ucux.share.mediaplayer.MediaPlayerActivity
import ucux.share.mediaplayer.MediaPlayerFragment

@RunWith(RobolectricTestRunner::class)
class VideoActTest {
    /** Opens the player from a link to [url] carrying [acts], once it plays. */
    private fun play(url: String, acts: String): MediaPlayerFragment {
        MediaTests.addVideo(url, 60000)
        // appendQueryParameter percent-encodes the JSON, so its quotes, braces and spaces survive
        // as one parameter value.
        val data = Uri.parse("learnapp://video").buildUpon().appendQueryParameter("url", url)
                .appendQueryParameter("businessparams", acts).build()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UriResolver.resolver(host, data.toString())
        // TestApp.next gives the activity started from host; fragment 0 must be the player, or the
        // cast fails the test.
        val f = TestApp.next<MediaPlayerActivity>(host)!!.supportFragmentManager.fragments[0] as MediaPlayerFragment
        // Acts are timed from playback, so nothing is checked until the fragment reports playing.
        TestApp.waitUntil { f.isMediaPlaying }
        return f
    }

    @Test
    fun actsFireAtTheirTimeAndOnBack() {
        // Two acts: the first is due at Time 5 with Pause set; the test expects the second, whose
        // button has Exit and a link content, to show on back.
        val acts = """[{"CondType":0,"Time":5,"Pause":true,"ActStyle":{"ActCont":{"ContType":0,"Msg":"hi"}}},
            {"CondType":2,"MotionType":1,"ActStyle":{"Msg":"离开?","ActBtns":[{"Title":"去看看","Exit":true,
            "ActCont":{"ContType":2,"Url":"http://x/new"}}]}}]"""
        val f = play("http://127.0.0.1:8765/video/v2.mp4", acts)
        val act = f.activity!!
        // Passing 6 goes one past the act's Time of 5. The expected position is 5, not 6, because
        // the paused act stops playback at its time.
        MediaTests.pass(6)
        assertEquals(5L, f.currentPlayPosition)
        assertFalse(f.isMediaPlaying)
        assertTrue(TestApp.find(ShadowDialog.getLatestDialog().window!!.decorView, "hi") != null)

        // A true return means an act consumed the back press, here by showing the second act's
        // dialog instead of leaving.
        assertTrue(f.onInterceptBackPressed())
        TestApp.find(ShadowDialog.getLatestDialog().window!!.decorView, "去看看")!!.performClick()
        // The button's Exit flag finishes the player with RESULT_OK and hands its Url back as
        // extra_new_link.
        assertTrue(act.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        assertEquals("http://x/new", shadowOf(act).resultIntent.getStringExtra("extra_new_link"))
    }

    @Test
    fun anActWaitsForItsStyleRequestOnlyUntilItsTimeOut() {
        // A style server that takes the requests and never answers.
        val slow = ServerSocket(0)
        val requests = CopyOnWriteArrayList<Socket>()
        // Runs as a daemon so it never holds the JVM open. accept throws once slow is closed at
        // the end, and runCatching swallows that to end the loop.
        thread(isDaemon = true) { runCatching { while (true) requests += slow.accept() } }
        // The act is due at Time 2 and waits at most RequestTimeOut 1 for its style request before
        // falling back to its own ActStyle.
        val acts = """[{"CondType":3,"Time":2,"NeedRequest":true,"RequestTimeOut":1,
            "RequestUrl":"http://127.0.0.1:${slow.localPort}/style","ActStyle":{"ActCont":{"ContType":0,"Msg":"hi"}}}]"""
        play("http://127.0.0.1:8765/video/v3.mp4", acts)
        MediaTests.pass(3)
        // A local function, so each call re-reads the dialogs. It is true while any showing dialog
        // holds the loading text.
        fun loading() = ShadowDialog.getShownDialogs().any { it.isShowing && TestApp.find(it.window!!.decorView, "加载中...") != null }
        assertTrue(loading())

        // Once the time-out has passed, the act runs with its own style and the loading is hidden.
        TestApp.waitUntil { TestApp.find(ShadowDialog.getLatestDialog().window!!.decorView, "hi") != null }
        assertFalse(loading())
        // Exactly one connection reached the server, so the act did not retry its style request.
        assertEquals(1, requests.size)
        slow.close()
    }
}
