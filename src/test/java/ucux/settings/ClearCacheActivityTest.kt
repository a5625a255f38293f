/*
 * Walks the clear-cache screen row by row. Each clear() call taps a row, checks the question,
 * confirms, waits for the success toast and checks the progress text that was shown. The file row
 * is backed by a file that must vanish from PigStorage's cache directory. The full clear is backed
 * by an AppMenu row that must vanish, and it also sends the user to the login screen.
 */
package ucux.settings

import andmy.core.content.PigStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ucux.TestApp
import ucux.app.v4.activitys.sys.ClearCacheActivity
import ucux.entity.base.AppMenu
import ucux.mgr.db.DBManager
import java.io.File

/** Each row of the clear-cache screen asks, shows its progress text and clears; "all" also logs in again. */
@RunWith(RobolectricTestRunner::class)
class ClearCacheActivityTest {

    private fun clear(act: ClearCacheActivity, row: String, ask: String, loading: String) {
        // Reset so that the wait below sees this row's toast, not the previous one.
        ShadowToast.reset()
        SettingsTest.click(act.window.decorView, row)
        assertTrue(SettingsTest.dialogTexts().contains(ask))
        SettingsTest.clickDialog("确定")
        TestApp.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("清除成功，已经非常干净啦！", ShadowToast.getTextOfLatestToast())
        // The confirm dialog itself became the progress dialog, then closed.
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(loading))
    }

    @Test
    fun clearRows() {
        SettingsTest.login()
        val act = Robolectric.buildActivity(ClearCacheActivity::class.java).setup().get()
        assertTrue(TestApp.texts(act.window.decorView).contains("清除缓存"))
        clear(act, "清除图片缓存", "确定清除图片缓存？", "正在清除图片缓存，请稍后...")
        // Written after the image clear, so only the file clear can remove it.
        val cached = File(PigStorage.getCacheDirectory(), "a.txt").apply { writeText("x") }
        clear(act, "清除文件缓存", "确定清除文件缓存？", "正在清除文件缓存，请稍后...")
        assertFalse(cached.exists())
        clear(act, "清除聊天记录", "确定清除所有聊天记录？", "正在清除聊天信息，请稍后...")

        // Inserted just before the full clear, so a zero count afterwards shows the database
        // tables were emptied too.
        DBManager.instance().daoSession.appMenuDao.insert(AppMenu().apply { Type = 1; Name = "菜单" })
        clear(act, "清除所有缓存", "确定清除所有缓存信息？", "正在清除缓存信息，请稍后...")
        assertEquals(0L, DBManager.instance().daoSession.appMenuDao.count())
        assertEquals("ucux.app.v4.activitys.entrance.LoginByTypeActivity", SettingsTest.started(act))
    }
}
