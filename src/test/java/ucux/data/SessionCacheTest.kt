package ucux.data

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ucux.TestApp
import ucux.entity.base.AccessToken
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.PBCache
import ucux.mgr.cache.UserCache

@RunWith(RobolectricTestRunner::class)
class SessionCacheTest {

    private val cache = AppDataCache.instance()
    private fun prefs(name: String) = TestApp.app.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Test
    fun savedSessionIsLoadedBackWhileFresh() {
        cache.logout()
        assertEquals(-1, cache.loadCache())

        cache.setAccessToken(AccessToken().apply { Token = "tk"; UID = 5 })
        cache.setUserCode("10001")
        cache.saveCache()
        UserCache.setLastLoginDate(5)
        cache.logout()
        assertEquals(100, cache.loadCache())
        assertEquals(5L, cache.uid)
        assertEquals("tk", cache.token)
        assertEquals("10001", cache.userCode)
        assertEquals(2, cache.appEnvType)

        prefs(UserCache.getFileName(5)).edit().putLong("user_last_login_date_5", System.currentTimeMillis() - 6 * 24 * 3600 * 1000L).commit()
        assertEquals(-404, cache.loadCache())
        prefs(AppDataCache.getFileName(5)).edit().putString(AppDataCache.getAppDataKey(5), "").commit()
        assertEquals(-2, cache.loadCache())
        prefs(AppDataCache.getFileName(5)).edit().putString(AppDataCache.getAppDataKey(5), "not json").commit()
        assertEquals(-3, cache.loadCache())
    }

    @Test
    fun oldEnvTypeIsRepairedOnUpgrade() {
        val sp = prefs(AppDataCache.getFileName(6))
        sp.edit().putLong("__pig_sp_version", 100).putString(AppDataCache.getAppDataKey(6), "{\"uid\":6,\"appEnvType\":\"TEST\"}").commit()
        assertEquals("{\"uid\":6,\"appEnvType\":1}", cache.getAppDataJson(TestApp.app, 6))
        sp.edit().putLong("__pig_sp_version", 100).putString(AppDataCache.getAppDataKey(6), "{\"appEnvType\":\"XYZ\"}").commit()
        assertEquals("", cache.getAppDataJson(TestApp.app, 6))
    }

    @Test
    fun preferencesAreReadBack() {
        assertEquals(true, PBCache.isFirstRunApp())
        PBCache.setFirstAppValue(false)
        assertEquals(false, PBCache.isFirstRunApp())
        assertEquals(true, PBCache.isNewVersion(true))
        assertEquals(false, PBCache.isNewVersion(true))
        PBCache.setLastLoginUID(3); PBCache.setLastLoginUserCode("u"); PBCache.setLastLoginPsd(null); PBCache.setLastLoginAppEnv(1)
        PBCache.setServiceTel("400-1"); PBCache.setPrivacyLink("http://p"); PBCache.setPushToken("push")
        assertEquals(3L, PBCache.getLastLoginUID(-1)); assertEquals("u", PBCache.getLastLoginUserCode()); assertEquals("", PBCache.getLastLoginPsd())
        assertEquals(1, PBCache.getLastLoginAppEnv()); assertEquals("400-1", PBCache.getServiceTel())
        assertEquals("http://p", PBCache.getPrivacyLink()); assertEquals("push", PBCache.getPushToken())
        PBCache.logout(true)
        assertEquals(-1L, PBCache.getLastLoginUID(-1))

        UserCache.setLastPlayedMinutes(3, 9, 12)
        assertEquals(12, UserCache.getLastPlayedMinutes(3, 9))
        UserCache.setRecommandRooms(3, null)
        assertEquals(0, UserCache.getRecommandRooms(3).size)
        UserCache.setLogEnable(3, true, java.util.Date(System.currentTimeMillis() - 1000))
        assertEquals(false, UserCache.isLogEnable(3))
    }
}
