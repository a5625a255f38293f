/*
 * Exercises CourseInfoActivity with the courses set up in setUp, and checks how it switches
 * between its COURSE_DETAIL and COURSE_STUDY fragments. Each test opens a course through one of
 * the activity's intent builders and waits until the server data shows in the views.
 * RecyclerView.tap lays a list out at a fixed size before clicking, so a holder exists at the
 * tapped position. In the join test, the test object is registered on EventBus to collect the ids
 * posted under EVENT_DELETE_MINE_LEARN_COURSE.
 */
package ucux.app.v4.infoflow.course

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import ucux.app.R
import ucux.app.browser.v2.InnerBrowserActivity
import ucux.mdl.ygxy.CourseKit.app
import ucux.mdl.ygxy.CourseKit.find
import ucux.mdl.ygxy.CourseKit.login
import ucux.mdl.ygxy.CourseKit.nextStarted
import ucux.mdl.ygxy.CourseKit.start
import ucux.TestApp.waitUntil
import ucux.mdl.ygxy.api.GtaApi

@RunWith(RobolectricTestRunner::class)
class CourseInfoTest {
    /**
     * Filled by onLearn only while this object is registered. The join test expects one entry for
     * each join.
     */
    private val learnEvents = mutableListOf<Long>()
    @Subscriber(tag = "EVENT_DELETE_MINE_LEARN_COURSE") fun onLearn(id: Long?) { learnEvents += id!! }

    /**
     * Runs before every test. The ids 12, 13 and 14 are the courses the tests open.
     */
    @Before fun setUp() = login(12, 13, 14)

    private fun open(intent: Intent) = start(CourseInfoActivity::class.java, intent)
    /**
     * Returns the detail fragment's view. It throws a null-pointer error when the fragment is
     * missing, so reading it also asserts that the detail page is shown.
     */
    private val CourseInfoActivity.detail get() = supportFragmentManager.findFragmentByTag("COURSE_DETAIL")?.view!!
    /**
     * Nullable, unlike detail, so tests can poll it while the study fragment is still being added.
     */
    private val CourseInfoActivity.study get() = supportFragmentManager.findFragmentByTag("COURSE_STUDY") as CourseStudyFragment?
    private fun View.text(id: Int) = find<TextView>(id).text.toString()
    private fun RecyclerView.tap(pos: Int) {
        // A fixed size of 480 by 2000 px makes the list create holders for the rows tapped.
        // findViewHolderForAdapterPosition returns null for any row without one.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 2000)
        findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    @Test fun opensDetailOrStudyAndRejectsABadId() {
        // The value is only read, which throws if newIntent did not open the detail fragment.
        open(CourseInfoActivity.newIntent(app, 13)).detail
        assertTrue(open(CourseInfoActivity.newPlayIntent(app, 13)).study!!.isVisible)
        // Id 0 is refused: the activity finishes at once and shows a toast.
        val bad = open(CourseInfoActivity.newDetailIntent(app, 0))
        assertTrue(bad.isFinishing)
        assertEquals("未找到相关课程信息（id不可用） 。", ShadowToast.getTextOfLatestToast())
    }

    @Test fun detailShowsTheCourseAndAChapterTapShowsAToast() {
        val v = open(CourseInfoActivity.newIntent(app, 12)).detail
        waitUntil { v.text(R.id.abstractTitle) == "创业第一课" }
        assertEquals("王老师", v.text(R.id.teacherName))
        assertEquals("加入学习", v.text(R.id.startBtn))
        val rv = v.find<RecyclerView>(R.id.catalogueRecycler)
        assertEquals(5, rv.adapter!!.itemCount)
        // Tapping a catalogue row on the detail page shows exactly one toast.
        rv.tap(1)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test fun joiningOpensTheBrowserOrTheStudyPageAndTellsTheUserCenter() {
        EventBus.getDefault().register(this)
        val web = open(CourseInfoActivity.newIntent(app, 14))
        waitUntil { web.detail.text(R.id.abstractTitle) == "融资进阶" }
        web.detail.find<View>(R.id.startBtn).performClick()
        waitUntil { web.detail.text(R.id.startBtn) == "立即学习" }
        // Course 14 is studied in the browser. After joining, the button label changes,
        // InnerBrowserActivity starts, and the server then reports the user as learning the
        // course.
        waitUntil { nextStarted()?.component?.className == InnerBrowserActivity::class.java.name }
        assertTrue(GtaApi.getCourseDetail(14).toBlocking().first()!!.IsUserLearn)

        val inApp = open(CourseInfoActivity.newIntent(app, 13))
        waitUntil { inApp.detail.text(R.id.abstractTitle) == "小微企业税务" }
        inApp.detail.find<View>(R.id.startBtn).performClick()
        // Course 13 is studied in the app, so joining it shows the study fragment instead.
        waitUntil { inApp.study?.isVisible == true }
        EventBus.getDefault().unregister(this)
        // Two joins post two events, and each carries 0 rather than the course id.
        assertEquals(listOf(0L, 0L), learnEvents)
    }

    @Test fun studyPlaysSwitchesExpandsGoesFullScreenAndHides() {
        // Course 12 is marked as joined before it opens, so the detail button already leads to
        // study.
        GtaApi.setUserLearn(12).toBlocking().first()
        val a = open(CourseInfoActivity.newIntent(app, 12))
        waitUntil { a.detail.text(R.id.startBtn) == "立即学习" }
        a.detail.find<View>(R.id.startBtn).performClick()
        waitUntil { a.study?.isVisible == true }
        val v = a.study!!.view!!
        val player = { a.study!!.childFragmentManager.findFragmentByTag("FRAGMENT_TAG_MEDIA_PLAYER") as CourseStudyPlayerFragment? }
        // The player's url confirms that the first lesson's media was loaded.
        waitUntil { player()?.dataUrl == "http://127.0.0.1:8765/media/v121.mp4" }
        assertEquals("01 找到方向", v.text(R.id.curTitle))
        val rv = v.find<RecyclerView>(R.id.catalogueRecycler)
        assertEquals(4, rv.adapter!!.itemCount)
        rv.tap(2)
        waitUntil { v.text(R.id.curTitle) == "02 组建团队" && player()!!.dataUrl.endsWith("v122.mp4") }
        rv.tap(3)
        // The study list starts with four rows. Tapping row 3 expands it to five.
        assertEquals(5, rv.adapter!!.itemCount)

        // Toggling the orientation shows fullScreenLayout. The first back press leaves full
        // screen. The second hides the study fragment and leaves the activity running.
        player()!!.togglePlayerOrientation()
        waitUntil { v.find<View>(R.id.fullScreenLayout).visibility == View.VISIBLE }
        a.onBackPressed()
        assertEquals(View.GONE, v.find<View>(R.id.fullScreenLayout).visibility)
        a.onBackPressed()
        waitUntil { a.study!!.isHidden }
        assertTrue(!a.isFinishing)
    }
}
