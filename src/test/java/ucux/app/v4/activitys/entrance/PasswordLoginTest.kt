/*
 * Walks the password login from an empty password, through a wrong one, to success, all on one
 * activity. An empty password is refused locally. The server refuses 1234567. The password 123456
 * logs in user 10001, starts HomeActivity and caches the password. The test ends by comparing the
 * stored settings menus with what the server serves.
 */
package ucux.app.v4.activitys.entrance

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ucux.TestApp
import ucux.app.R
import ucux.app.managers.InputChecker
import ucux.app.v4.activitys.entrance.LoginKit.click
import ucux.app.v4.activitys.entrance.LoginKit.nextStarted
import ucux.app.v4.activitys.entrance.LoginKit.type
import ucux.app.v4.activitys.home.HomeActivity
import ucux.entity.dao.AppMenuDao
import ucux.frame.api.PublicApi
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.PBCache
import ucux.mgr.db.DBManager

@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {
    @Test
    fun loginWithAccountAndPassword() {
        val act = LoginKit.open()
        act.type(R.id.accTypeAccInput, "10001")
        act.click(R.id.loginTxtV)
        // The empty password is refused synchronously, so the alert is already showing without a
        // wait.
        assertEquals(InputChecker.getInvalidPsdTipStr(), LoginKit.alertText())

        act.type(R.id.accTypePwdInput, "1234567")
        act.click(R.id.loginTxtV)
        TestApp.waitUntil { LoginKit.alertText()?.startsWith("账号或密码错误") == true }

        act.type(R.id.accTypePwdInput, "123456")
        act.click(R.id.loginTxtV)
        TestApp.waitUntil { act.isFinishing }
        assertEquals(HomeActivity::class.java.name, act.nextStarted()!!.component!!.className)
        assertEquals(10001L, AppDataCache.instance().uid)
        assertEquals("123456", PBCache.getLastLoginPsd())
        // the sync tasks stored the user's settings menus as the server serves them
        val served = PublicApi.service.getUserAppMenus(1).toBlocking().first().data!!.size.toLong()
        assertEquals(served, DBManager.instance().daoSession.appMenuDao.queryBuilder()
                .where(AppMenuDao.Properties.Type.eq(1)).count())
    }
}
