/*
 * Follows a password login into HomeActivity and checks its three tabs in order. For each tab, the
 * test waits until that tab's fragment is in fragment_container and shows loaded data. shown and
 * find look the fragment up again on every call, because selecting a tab replaces the fragment.
 * The last step deletes the stored tab configuration and opens a new HomeActivity, which must show
 * a tab configuration error.
 */
package ucux.app.v4.activitys.home

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ucux.TestApp
import ucux.app.R
import ucux.app.v4.activitys.entrance.LoginKit
import ucux.frame.activity.FragmentContainerInAppBarActivity
import ucux.frame.biz.daoSession
import ucux.app.v4.activitys.user.mine.MineCenterMenuListFragment
import ucux.mdl.ygxy.api.GtaApi
import ucux.mdl.ygxy.mine.UserCenterFragment
import ucux.mdl.ygxy.study.course.CourseListFragment
import ucux.mdl.ygxy.study.growth.StudyGrowthTabFragment

@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @Test
    fun loginLandsOnHomeWithTheUsersTabs() {
        val home = TestApp.next<HomeActivity>(LoginKit.login())!!
        val tabLayout = home.findViewById<TabLayout>(R.id.homeTab)
        assertEquals(listOf("学习", "成长", "我的"), (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() })
        assertEquals(0, tabLayout.selectedTabPosition)
        fun shown() = home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        // Looks the view up in whichever fragment is shown at the time of the call. The view type
        // is chosen at each call site.
        fun <T : View> find(id: Int): T = shown().view!!.findViewById(id)
        TestApp.waitUntil { shown() is CourseListFragment && find<RecyclerView>(R.id.shareRecyclerView).adapter!!.itemCount == 3 }

        tabLayout.getTabAt(1)!!.select()
        TestApp.waitUntil { shown() is StudyGrowthTabFragment && find<View>(R.id.contentLayout).visibility == View.VISIBLE }
        assertEquals(5, find<ViewPager>(R.id.viewPager).adapter!!.count)

        tabLayout.getTabAt(2)!!.select()
        // The on-screen follow count is compared with a fresh GtaApi.getMine call, so the expected
        // number comes from the server, not from the test.
        TestApp.waitUntil { shown() is UserCenterFragment && find<TextView>(R.id.myFocusCountText).text.toString() == "${GtaApi.getMine().toBlocking().first()!!.FollowCnt}" }
        find<View>(R.id.settingBtn).performClick()
        val settings = TestApp.next<FragmentContainerInAppBarActivity>(home)!!
        TestApp.waitUntil { settings.supportFragmentManager.fragments.firstOrNull() is MineCenterMenuListFragment }

        // With every tab row deleted, the new HomeActivity shows the alert during setup, so the
        // alert is read without a wait.
        daoSession.tabApiModelDao.deleteAll()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertEquals("Tab 配置错误", LoginKit.alertText())
    }
}
