/*
 * Checks the study tabs against the server's course data. The growth tab loads its header and
 * pages and refreshes. The course list filters by tag chips, loads more and opens a course. Each
 * screen is shown as a fragment through CourseKit.host and loads its data after login, so every
 * check waits for that load.
 */
package ucux.mdl.ygxy.study

import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ucux.app.R
import ucux.app.v4.infoflow.course.CourseInfoActivity
import ucux.mdl.ygxy.CourseKit.find
import ucux.mdl.ygxy.CourseKit.host
import ucux.mdl.ygxy.CourseKit.login
import ucux.mdl.ygxy.CourseKit.nextStarted
import ucux.TestApp.texts
import ucux.TestApp.waitUntil
import ucux.mdl.ygxy.study.course.CourseListFragment
import ucux.mdl.ygxy.study.growth.StudyGrowthTabFragment

@RunWith(RobolectricTestRunner::class)
class StudyTabsTest {
    @Before fun setUp() = login()

    @Test fun growthTabShowsTheServerDataAndRefreshes() {
        val v = host(StudyGrowthTabFragment::class.java).supportFragmentManager.fragments[0].view!!
        waitUntil { v.find<View>(R.id.contentLayout).visibility == View.VISIBLE }
        assertEquals("创业准备系列", v.find<TextView>(R.id.headerTitle).text)
        assertEquals(5, v.find<ViewPager>(R.id.viewPager).adapter!!.count)
        val refresh = v.find<SmartRefreshLayout>(R.id.shareRefreshLayout)
        // The refresh must actually start, and waiting until it stops shows the reload finished,
        // after which the empty view stays hidden.
        assertTrue(refresh.autoRefresh(0))
        waitUntil { !refresh.isRefreshing }
        assertEquals(View.GONE, v.find<View>(R.id.empty_view).visibility)
    }

    @Test fun allCoursesFilterPageAndOpenACourse() {
        val v = host(CourseListFragment::class.java).supportFragmentManager.fragments[0].view!!
        val rv = v.find<RecyclerView>(R.id.shareRecyclerView)
        // Without a filter, three courses load and the more button appears.
        waitUntil { rv.adapter!!.itemCount == 3 && v.find<View>(R.id.navMore).visibility == View.VISIBLE }
        v.find<View>(R.id.navMore).performClick()
        assertEquals(View.VISIBLE, v.find<AppBarLayout>(R.id.appBarLayout).visibility)
        val filters = v.find<ViewGroup>(R.id.filterLayout)
        assertEquals(listOf("创业", "财税", "入门", "进阶"), texts(filters))
        // The chips sit inside row groups, so the search walks two levels and takes the first
        // TextView whose text matches. A missing name throws.
        fun chip(name: String) = (0 until filters.childCount).map { filters.getChildAt(it) as ViewGroup }
                .flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.first { (it as TextView).text == name }
        // Each chip click reloads the list, and the server returns one course, then none (shown by
        // the empty text), then one again.
        chip("财税").performClick()
        waitUntil { rv.adapter!!.itemCount == 1 }
        chip("进阶").performClick()
        waitUntil { texts(v).contains("无相关课程信息") }
        chip("入门").performClick()
        waitUntil { rv.adapter!!.itemCount == 1 }

        val refresh = v.find<SmartRefreshLayout>(R.id.shareRefreshLayout)
        val loading = SmartRefreshLayout::class.java.getDeclaredField("mLoading").apply { isAccessible = true }
        // Load-more is started through the private startLoadMore, and its end is read from the
        // private mLoading flag, both by reflection. Renaming either inside SmartRefreshLayout
        // breaks this test.
        SmartRefreshLayout::class.java.getDeclaredMethod("startLoadMore").apply { isAccessible = true }.invoke(refresh)
        waitUntil { loading.get(refresh) == false }
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 2000)
        // The extra page adds nothing, so the single filtered course remains.
        assertEquals(1, rv.adapter!!.itemCount)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = nextStarted()!!
        assertEquals(CourseInfoActivity::class.java.name, open.component!!.className)
        // The course opens CourseInfoActivity with its ID, 13, in extra_data.
        assertEquals(13L, open.getLongExtra("extra_data", 0))
    }
}
