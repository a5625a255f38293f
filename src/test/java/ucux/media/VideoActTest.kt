package ucux.media

import android.app.Activity
import android.net.Uri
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
    @Test
    fun actsFireAtTheirTimeAndOnBack() {
        val url = "http://127.0.0.1:8765/video/v2.mp4"
        MediaTests.addVideo(url, 60000)
        val acts = """[{"CondType":0,"Time":5,"Pause":true,"ActStyle":{"ActCont":{"ContType":0,"Msg":"hi"}}},
            {"CondType":2,"MotionType":1,"ActStyle":{"Msg":"离开?","ActBtns":[{"Title":"去看看","Exit":true,
            "ActCont":{"ContType":2,"Url":"http://x/new"}}]}}]"""
        val data = Uri.parse("learnapp://video").buildUpon().appendQueryParameter("url", url)
                .appendQueryParameter("businessparams", acts).build()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UriResolver.resolver(host, data.toString())
        val act = TestApp.next<MediaPlayerActivity>(host)!!
        val f = act.supportFragmentManager.fragments[0] as MediaPlayerFragment
        TestApp.waitUntil { f.isMediaPlaying }
        MediaTests.pass(6)
        assertEquals(5L, f.currentPlayPosition)
        assertFalse(f.isMediaPlaying)
        assertTrue(TestApp.find(ShadowDialog.getLatestDialog().window!!.decorView, "hi") != null)

        assertTrue(f.onInterceptBackPressed())
        TestApp.find(ShadowDialog.getLatestDialog().window!!.decorView, "去看看")!!.performClick()
        assertTrue(act.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        assertEquals("http://x/new", shadowOf(act).resultIntent.getStringExtra("extra_new_link"))
    }
}
