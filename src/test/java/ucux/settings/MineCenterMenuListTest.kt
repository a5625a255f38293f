/*
 * Checks the settings menu list. Cached AppMenu rows show first, and a failed server request adds
 * a reload prompt with the maintenance message. Tapping the prompt after maintenance is lifted
 * loads the server's menus, which replace the table and make the rows clickable. The table is
 * emptied and seeded with one row before the screen is built, so the first render holds only that
 * local menu.
 */
package ucux.settings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import android.support.v4.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ucux.TestApp
import ucux.app.v4.activitys.sys.ClearCacheActivity
import ucux.app.v4.activitys.user.mine.MineCenterMenuListFragment
import ucux.entity.base.AppMenu
import ucux.mgr.db.DBManager
import ucux.server.StubServer

/** The settings menu, first from the database, then from the server; a tap runs the menu's action. */
@RunWith(RobolectricTestRunner::class)
class MineCenterMenuListTest {

    @Test
    fun menusFromDatabaseThenServer() {
        SettingsTest.login()
        val dao = DBManager.instance().daoSession.appMenuDao
        dao.deleteAll()
        dao.insert(AppMenu().apply { Type = 1; ActType = 7; Name = "本地菜单" })
        // Maintenance on the stub server makes the menu request fail with this message.
        StubServer.setMaintenance("系统维护中", null)
        val act = SettingsTest.host("设置", MineCenterMenuListFragment::class.java)
        val root = act.window.decorView
        TestApp.idleUntil { TestApp.find(root, "加载数据失败，点击重新加载\n系统维护中") != null }
        assertNotNull(TestApp.find(root, "本地菜单"))

        StubServer.setMaintenance(null, null)
        SettingsTest.click(root, "加载数据失败，点击重新加载\n系统维护中")
        TestApp.idleUntil { TestApp.find(root, "清除缓存") != null }
        val frag = (act as FragmentActivity).supportFragmentManager.fragments[0] as MineCenterMenuListFragment
        // The server's seven menus replace the single local row, both in the adapter and in the
        // table.
        assertEquals(7, frag.mAdapter.itemCount)
        assertEquals(7, dao.queryBuilder().list().size)

        // This row's action opens ClearCacheActivity.
        SettingsTest.click(root, "清除缓存")
        assertEquals(ClearCacheActivity::class.java.name, SettingsTest.started(act))
    }
}
