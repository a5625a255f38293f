/*
 * Checks each way the app ends a session and reopens the login screen, using the extra_type each
 * path puts on the login intent. The values are 1 for an invalid token, 0 for a plain logout, 3
 * for relogin and 2 for a forced version. The first logout must run while HomeActivity is open, so
 * that its finishing can be asserted. The saved password is set between steps to show which paths
 * clear it.
 */
package ucux.app.v4.activitys.entrance

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ucux.TestApp
import ucux.app.App
import ucux.app.AppBiz
import ucux.app.v4.activitys.home.HomeActivity
import ucux.entity.base.AccessToken
import ucux.entity.base.VersionInfo
import ucux.frame.api.UserApi
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.PBCache

@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @Test
    fun logoutOpensLoginWithRunTypeAndClosesTheRest() {
        LoginKit.login()
        // The token is read before logout clears the cache, so it can be sent to the server again
        // below.
        val token = AppDataCache.instance().token
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        TestApp.idleUntil(2000) // home's first tab loads with the token before it ends

        val login = LoginKit.awaitLogin { App.instance().logoutForTokenInvalid("登录已过期") }
        assertTrue(home.isFinishing)
        assertEquals(1, login.getIntExtra("extra_type", 0))
        assertEquals("登录已过期", login.getStringExtra("extra_string"))
        assertEquals("", PBCache.getLastLoginPsd())
        assertEquals(0L, AppDataCache.instance().uid)
        // the server ended the session of the old token
        AppDataCache.instance().accessToken = AccessToken().apply { Token = token; UID = 10001 }
        assertEquals(401, UserApi.service.getCurrentUser().toBlocking().first().code)

        PBCache.setLastLoginPsd("123456")
        // With false, this path leaves the saved password unchanged, while the token-invalid path
        // above emptied it.
        assertEquals(0, LoginKit.awaitLogin { AppBiz.logoutAndLoginJava(App.instance(), false) }.getIntExtra("extra_type", -1))
        assertEquals("123456", PBCache.getLastLoginPsd())
        assertEquals(3, LoginKit.awaitLogin { App.instance().logoutForRelogin() }.getIntExtra("extra_type", 0))
        val forced = LoginKit.awaitLogin { App.instance().onVersionForcedEvent(VersionInfo().apply { minAppVer = "9.0.0" }) }
        assertEquals(2, forced.getIntExtra("extra_type", 0))
        assertEquals("9.0.0", (forced.getSerializableExtra("extra_data") as VersionInfo).minAppVer)
    }
}
