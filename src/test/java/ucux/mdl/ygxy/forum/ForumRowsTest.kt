/*
 * Checks forum rows against the server's forum data. The home list picks a row type for each forum
 * and opens the image viewer at the tapped image, and the reply headers follow, unfollow or edit.
 * Each forum is fetched anew and wrapped in ForumVMShell, so a later fetch shows what an earlier
 * click changed on the server.
 */
package ucux.mdl.ygxy.forum

import UCUX.APP.R
import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ucux.core.model.ScanEntity
import ucux.mdl.ygxy.CourseKit.find
import ucux.mdl.ygxy.CourseKit.login
import ucux.mdl.ygxy.CourseKit.nextStarted
import ucux.TestApp.waitUntil
import ucux.mdl.ygxy.api.GtaApi
import ucux.mdl.ygxy.forum.model.Forum
import ucux.mdl.ygxy.forum.ui.home.ForumHomeAdapter
import ucux.mdl.ygxy.forum.ui.reply.ForumReplyHeaderVH
import ucux.mdl.ygxy.forum.ui.reply.ForumReplyHeaderVH2
import ucux.mdl.ygxy.forum.viewmodel.ForumVMShell

@RunWith(RobolectricTestRunner::class)
class ForumRowsTest {
    private val act = Robolectric.buildActivity(Activity::class.java).setup().get()
    private fun forum(id: Long) = ForumVMShell(GtaApi.getForum(id).toBlocking().first()!!)

    /**
     * Following id 1 first makes the header of forum 1 start in the followed state.
     */
    @Before fun setUp() {
        login()
        GtaApi.setUserFollow(1, true).toBlocking().first()
    }

    @Test fun homeRowsShowTheirImagesAndOpenTheViewerAtTheTappedOne() {
        val rv = RecyclerView(act).apply { layoutManager = LinearLayoutManager(act) }
        rv.adapter = ForumHomeAdapter(act).also { it.replaceAll(listOf(forum(4), forum(5), forum(1))) }
        act.setContentView(rv)
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 3000)
        // Forums 4, 5 and 1 get view types 1, 2 and 3.
        assertEquals(listOf(1, 2, 3), (0..2).map { rv.adapter!!.getItemViewType(it) })
        val three = rv.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("注册公司需要多少钱？", three.find<TextView>(R.id.ygxy_comm_home_item_id_titile).text)
        assertEquals("2 回答", three.find<TextView>(R.id.ygxy_comm_home_item_id_count).text)
        three.find<View>(R.id.ygyx_comm_home_item_id_image2).performClick()
        // Tapping the second of the three images in forum 1 opens the viewer at zero-based
        // position 1, holding all three images.
        val viewer = nextStarted()!!.getSerializableExtra("extra_data") as ScanEntity
        assertEquals(1, viewer.firstPosition)
        assertEquals(3, viewer.items.size)
    }

    @Test fun replyHeaderFollowsUnfollowsAndEditsOwnPost() {
        var edited: Forum? = null
        val other = ForumReplyHeaderVH(act, FrameLayout(act)) { edited = it }
        other.bindData(forum(1))
        val follow = other.itemView.find<TextView>(R.id.focusBtn)
        assertEquals("已关注", follow.text)
        follow.performClick()
        // The unfollow goes through the server, so the label only changes after the response
        // arrives. waitUntil polls until then.
        waitUntil { follow.text == "+  关注" }
        assertFalse(forum(1).vmIsFollow)
        follow.performClick()
        waitUntil { follow.text == "已关注" && forum(1).vmIsFollow }

        // Forum 4 is the user's own post, so the follow button is hidden and the edit action hands
        // the forum to the callback.
        val own = ForumReplyHeaderVH(act, FrameLayout(act)) { edited = it }
        own.bindData(forum(4))
        assertEquals(View.GONE, own.itemView.find<View>(R.id.focusBtn).visibility)
        own.itemView.find<View>(R.id.editText).performClick()
        assertEquals(4L, edited!!.ForumID)

        val header2 = ForumReplyHeaderVH2(act, FrameLayout(act))
        header2.bindData(forum(1))
        assertEquals("2 回答", header2.itemView.find<TextView>(R.id.countText).text)
    }
}
