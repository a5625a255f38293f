/*
 * Three checks of screens reached from tabs. NativeTabActivity is built from its newIntent with
 * either a fragment class name or an act type, and the hosted fragment is read from
 * fragment_container; an empty name gives a config-error alert. The recent-session picker is
 * filled by syncing sessions from the server first, and it returns the picked session's id. The
 * menu search filters menus fetched beforehand and restores the full list when the text is
 * cleared.
 */
package ucux.settings

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rx.observers.TestSubscriber
import ucux.TestApp
import ucux.TestServer
import ucux.app.R
import ucux.app.v4.activitys.chat.RecentChatSessionActivity
import ucux.app.v4.activitys.common.menudisplay.MenuSearchFragment
import ucux.app.v4.activitys.home.NativeTabActivity
import ucux.app.v4.activitys.home.tab.TabUtil
import ucux.app.v4.activitys.user.mine.MineCenterMenuListFragment
import ucux.frame.api.PublicApi
import ucux.frame.biz.AppSdBiz
import ucux.mdl.ygxy.study.growth.StudyGrowthTabFragment
import rx.Observable

/** The native tab host, the recent chat session picker and the search bar (through the menu search). */
@RunWith(RobolectricTestRunner::class)
class TabChatSearchTest {

    private fun tab(intent: Intent) = Robolectric.buildActivity(NativeTabActivity::class.java, intent).setup().get()
    private fun NativeTabActivity.fragment() = supportFragmentManager.findFragmentById(R.id.fragment_container)
    /**
     * Subscribes a TestSubscriber and waits through TestServer, so the sync or fetch is done
     * before any screen is built.
     */
    private fun <T> await(ob: Observable<T>) = TestServer.await(TestSubscriber<T>().also { ob.subscribe(it) })

    @Test
    fun nativeTabHostsGivenFragment() {
        SettingsTest.login()
        assertTrue(tab(NativeTabActivity.newIntent(TestApp.app, MineCenterMenuListFragment::class.java.name, null)).fragment() is MineCenterMenuListFragment)
        // The act-type overload picks the hosted fragment from the TabUtil type.
        assertTrue(tab(NativeTabActivity.newIntent(TestApp.app, TabUtil.ACT_TYPE_GROWTH)).fragment() is StudyGrowthTabFragment)
        tab(NativeTabActivity.newIntent(TestApp.app, "", null))
        assertTrue(SettingsTest.dialogTexts().contains("Tab 配置错误"))
    }

    @Test
    fun recentSessionsPicked() {
        SettingsTest.login()
        // Both syncs must finish first, because the picker lists the sessions they store.
        await(AppSdBiz.createSyncAllInitGroupSDsTask())
        await(AppSdBiz.createSyncAllCustomAppSDsTask())
        val act = Robolectric.buildActivity(RecentChatSessionActivity::class.java).setup().get()
        // This R is the one under the UCUX.APP package, not the ucux.app.R imported above.
        val list = act.findViewById<ListView>(UCUX.APP.R.id.listView)
        // Two sessions in order: the group first, then the person.
        assertEquals(listOf("星火创业公司", "李四"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as ucux.entity.session.sd.AppSD).Name })
        // Row 1 with id 1: the second row is picked, and its session id 1 comes back in
        // extra_data.
        list.performItemClick(null, 1, 1)
        assertTrue(act.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        assertEquals(1L, shadowOf(act).resultIntent.getLongExtra("extra_data", 0))
    }

    @Test
    fun searchRunsAndClearingResets() {
        SettingsTest.login()
        await(PublicApi.getUserAppMenus(1))
        val frag = tab(NativeTabActivity.newIntent(TestApp.app, MenuSearchFragment::class.java.name, null)).fragment() as MenuSearchFragment
        val count = { frag.recyclerView.adapter!!.itemCount }
        // The seven menus from the earlier fetch fill the list before any search.
        assertEquals(7, count())
        frag.shareSearchEdit.setText("缓存")
        // Filtering runs on the IME search action, so each setText is followed by one.
        frag.shareSearchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(1, count())
        frag.shareSearchEdit.setText("没有")
        frag.shareSearchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(TestApp.texts(frag.view!!).contains("无相关菜单"))
        // Clearing restores all seven on the text change alone, without a search action.
        frag.shareSearchEdit.setText("")
        assertEquals(7, count())
    }
}
