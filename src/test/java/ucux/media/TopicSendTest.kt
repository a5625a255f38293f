/*
 * Checks the topic composer from text entry to sending. Images come back from the album picker, a
 * voice note is recorded, a draft is saved, and sending posts the topic to the server and removes
 * the draft. The room the topic belongs to must be in the database first, and the start intent
 * must carry a topic.
 */
package ucux.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ucux.TestApp
import ucux.TestServer
import ucux.app.circle.TopicSendActivity
import ucux.entity.content.VoiceContent
import ucux.entity.session.blog.Room
import ucux.frame.bean.ImageItem
import ucux.mgr.db.DBManager
import ucux.model.sns.fblog.Topic
import ucux.server.MediaRoutes

@RunWith(RobolectricTestRunner::class)
class TopicSendTest {
    @Test
    fun textImagesVoiceDraftThenSent() {
        TestServer.login()
        val db = DBManager.instance().daoSession
        db.roomDao.insert(Room().apply { roomID = 1; allowAttachType = "1,2" })
        // Recording needs the microphone permission granted before the voice button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val act = Robolectric.buildActivity(TopicSendActivity::class.java,
                Intent().putExtra("extra_data", Topic().apply { roomID = 1 })).setup().get()
        assertEquals("发圈子", act.appTitle.text.toString())
        // The surrounding spaces are trimmed before sending, as the server record shows.
        act.sendEdit.setText(" hello ")

        act.albumsBtn.performClick()
        val pick = shadowOf(act).nextStartedActivityForResult
        // Answers the album request with two picked images.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra("extra_data", arrayListOf(ImageItem("/sdcard/1.jpg"), ImageItem("/sdcard/2.jpg"))))
        assertEquals(2, act.adapter.imageDatas.size)

        act.voiceBtn.performClick()
        MediaTests.pass(5)
        // Records five seconds and then presses the popup's finish button, so the voice attachment
        // records a length of 5.
        TestApp.find(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "完成")!!.performClick()
        assertEquals(5, (act.attachList!!.single() as VoiceContent).Length)

        act.saveDraftBox()
        assertTrue(db.topicDao.loadAll().single().cont.contains("hello"))
        act.sendBtn.performClick()
        assertTrue(act.isFinishing)
        // The post arrives after the screen has finished, so the test waits for the server record
        // and the emptied draft table together.
        TestApp.waitUntil { MediaRoutes.records("Topics", 1).size == 1 && db.topicDao.loadAll().isEmpty() }
        val cont = MediaRoutes.records("Topics", 1).getJSONObject(0).getJSONObject("Cont")
        assertEquals("hello", cont.getString("Text"))
        assertEquals(2, cont.getJSONArray("Imgs").size)

        // Without a topic in the intent, setup fails with a NullPointerException.
        try {
            Robolectric.buildActivity(TopicSendActivity::class.java).setup()
            throw AssertionError("opened without a topic")
        } catch (e: NullPointerException) {
        }
    }
}
