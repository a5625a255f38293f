/*
 * Runs MenuActProcessor.process over every act type from a host screen. The checks cover an
 * unknown-type toast, a started screen for types 1 to 8 and 99, the QR scanner for 10, and
 * learnapp links for 12 to 17 that resolve to UriActionActivity. They also cover a contact refresh
 * for 11, a share dialog for 5, and for 9 an exit that asks first. Each start is read and consumed
 * right after its call, so every check sees only its own act's start.
 */
package ucux.settings

import android.content.Context
import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ucux.TestApp
import ucux.app.v4.activitys.common.menudisplay.MenuActProcessor
import ucux.app.views.share.ShareDialog
import ucux.mgr.cache.PBCache
import ucux.mgr.db.DBManager

/** Every act type of the menu processor. */
@RunWith(RobolectricTestRunner::class)
class MenuActProcessorTest {

    @Test
    fun actTypes() {
        SettingsTest.login()
        val act = SettingsTest.host()
        val p = MenuActProcessor()
        // Type 0 has no action, and the toast names the unknown type.
        p.process(act, 0, null)
        assertEquals("未知行为：0", ShadowToast.getTextOfLatestToast())
        // Class names under ucux.app for the screen-opening types; 1 and 99 both open the in-app
        // browser, while 5 and 9 are checked separately.
        val screens = mapOf(1 to "browser.v2.InnerBrowserActivity", 99 to "browser.v2.InnerBrowserActivity",
                2 to "v4.activitys.user.mine.favorite.MineFavoriteActivity", 3 to "v4.activitys.user.mine.MineManagerActivity",
                4 to "v4.activitys.user.mine.MsgSettingActivity", 6 to "v4.activitys.sys.ClearCacheActivity",
                7 to "v4.activitys.sys.HelpActivity", 8 to "v4.activitys.sys.DownloadApkActivity")
        for ((type, cls) in screens) {
            // Every type gets the same url, and only the class of the started screen is checked.
            p.process(act, type, "http://127.0.0.1:8765/h5/report")
            assertEquals("ucux.app.$cls", SettingsTest.started(act))
        }
        p.process(act, 10, null)
        assertEquals("ucux.core.ui.qrcode.QRCodeScannerActivity", SettingsTest.started(act))
        // zip pairs 12..17 with the six link hosts in order, for example 12 with friendrequest and
        // 17 with addmpaccount.
        for ((type, host) in (12..17).zip(listOf("friendrequest", "grouprequest", "addgroup", "joingroup", "joininvite", "addmpaccount"))) {
            p.process(act, type, null)
            val intent = shadowOf(act).nextStartedActivity
            assertEquals("learnapp://$host", intent.dataString)
            assertEquals("ucux.app.v4.activitys.sys.UriActionActivity", intent.resolveActivity(act.packageManager).className)
        }

        // Type 11 refreshes contacts from the server. A progress dialog shows first, then a toast,
        // and the member table ends up holding exactly one member with the expected OrgName.
        p.process(act, 11, null)
        assertTrue(SettingsTest.dialogTexts().contains("正在刷新通讯录，请稍后..."))
        TestApp.idleUntil { ShadowToast.getTextOfLatestToast() == "通讯录已刷新" }
        assertEquals("星火创业公司", DBManager.instance().daoSession.memberDao.loadAll().single().OrgName)

        p.process(act, 5, null)
        // The share dialog is awaited before the network is cut, so the second call takes the
        // offline branch.
        TestApp.idleUntil { ShadowDialog.getLatestDialog() is ShareDialog }
        val cm = act.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        p.process(act, 5, null)
        assertEquals("当前无网络连接。", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun exitAsksThenLogsOutWithoutPassword() {
        SettingsTest.login()
        // A stored password that logging out must clear.
        PBCache.setLastLoginPsd("123456")
        val act = SettingsTest.host()
        MenuActProcessor().process(act, 9, null)
        assertTrue(SettingsTest.dialogTexts().contains("退出后将不能收到程序信息，您确定退出程序？"))
        SettingsTest.click(ShadowDialog.getLatestDialog().window!!.decorView, "取消")
        // Cancel closes the dialog, and no screen starts.
        assertTrue(SettingsTest.dialogTexts().isEmpty())
        assertEquals(null, SettingsTest.started(act))

        MenuActProcessor().process(act, 9, null)
        SettingsTest.click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        // The login screen starts later on the main thread, so the test waits for it.
        TestApp.idleUntil { shadowOf(act).peekNextStartedActivity() != null }
        assertEquals("ucux.app.v4.activitys.entrance.LoginByTypeActivity", SettingsTest.started(act))
        // orEmpty treats a null password and an empty one alike.
        assertEquals("", PBCache.getLastLoginPsd().orEmpty())
    }
}
