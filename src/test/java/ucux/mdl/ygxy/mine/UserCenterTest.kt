/*
 * Checks the user-center screen against the server's profile data: the follow and question counts,
 * the recent-study list, and which screen each entry opens. Changes made through GtaApi during the
 * test must show on the open screen, either through its own refresh or after
 * Ygxy.notifyMineLearnCourseChanged. The profile read at the start is the baseline for every later
 * count.
 */
package ucux.mdl.ygxy.mine

import UCUX.APP.R
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ucux.app.v4.activitys.user.mine.MineManagerActivity
import ucux.frame.activity.FragmentContainerInAppBarActivity
import ucux.mdl.ygxy.CourseKit.find
import ucux.mdl.ygxy.CourseKit.host
import ucux.mdl.ygxy.CourseKit.login
import ucux.mdl.ygxy.CourseKit.nextStarted
import ucux.TestApp.waitUntil
import ucux.mdl.ygxy.Ygxy
import ucux.mdl.ygxy.api.GtaApi
import ucux.mdl.ygxy.forum.model.Forum

@RunWith(RobolectricTestRunner::class)
class UserCenterTest {
    @Before fun setUp() {
        // Setup takes course 13 off the user's learning and unfollows user 5, so each later step
        // adds exactly one.
        login(13)
        GtaApi.setUserFollow(5, false).toBlocking().first()
    }

    @Test fun showsMineOpensItsScreensAndRefreshesOnEvents() {
        val v = host(UserCenterFragment::class.java).supportFragmentManager.fragments[0].view!!
        val mine = GtaApi.getMine().toBlocking().first()!!
        // Parses a counter's text as an integer.
        val count = { id: Int -> v.find<TextView>(id).text.toString().toInt() }
        waitUntil { count(R.id.myFocusCountText) == mine.FollowCnt && count(R.id.myQuestionCountText) == mine.PublishCnt }
        assertEquals(if (mine.Learns.isNullOrEmpty()) View.GONE else View.VISIBLE, v.find<View>(R.id.recentlyLayout).visibility)

        GtaApi.setUserFollow(5, true).toBlocking().first()
        waitUntil { count(R.id.myFocusCountText) == mine.FollowCnt + 1 }
        val post = GtaApi.addForumOrReply(Forum().apply { Title = "新问题"; Content = "内容" }).toBlocking().first()!!
        waitUntil { count(R.id.myQuestionCountText) == mine.PublishCnt + 1 }
        GtaApi.delForumOrReply(post.ForumID).toBlocking().first()
        waitUntil { count(R.id.myQuestionCountText) == mine.PublishCnt }
        GtaApi.setUserLearn(13).toBlocking().first()
        Ygxy.notifyMineLearnCourseChanged()
        val recent = v.find<android.support.v7.widget.RecyclerView>(R.id.recentlyStudyRecycler)
        // The recent list holds at most five entries. With four earlier courses plus course 13 it
        // shows 5, and with six or more it still shows 5.
        waitUntil { v.find<View>(R.id.recentlyLayout).visibility == View.VISIBLE && recent.adapter!!.itemCount == minOf(5, (mine.Learns?.size ?: 0) + 1) }

        val opens = mapOf(R.id.avatarImage to MineManagerActivity::class.java, R.id.settingBtn to FragmentContainerInAppBarActivity::class.java,
                R.id.myFocusLayout to FragmentContainerInAppBarActivity::class.java, R.id.recentlyStudyAllText to FragmentContainerInAppBarActivity::class.java)
        for ((id, screen) in opens) {
            v.find<View>(id).performClick()
            // The intent from each click is read and removed before the next click.
            assertEquals(screen.name, nextStarted()!!.component!!.className)
        }
    }
}
