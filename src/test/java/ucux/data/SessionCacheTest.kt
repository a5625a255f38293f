/*
 * Checks the round trip of the saved login session in AppDataCache. saveCache writes the session,
 * loadCache reads it back and returns a status code, and the last-login date in UserCache decides
 * whether the session is still fresh. The tests also write to the shared-preference files directly
 * to create stale, empty, unparseable or old-format data, so they rely on the file names and keys
 * these classes use.
 */
package ucux.data

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        // Right after logout nothing is stored, so loading returns -1.
        assertEquals(-1, cache.loadCache())

        cache.setAccessToken(AccessToken().apply { Token = "tk"; UID = 5 })
        cache.setUserCode("10001")
        cache.saveCache()
        // The session only counts as fresh once the login date for uid 5 is written. With it,
        // loading returns 100 and fills in every field.
        UserCache.setLastLoginDate(5)
        cache.logout()
        assertEquals(100, cache.loadCache())
        assertEquals(5L, cache.uid)
        assertEquals("tk", cache.token)
        assertEquals("10001", cache.userCode)
        assertEquals(2, cache.appEnvType)

        // Moving the login date back six days makes the session stale, so loading returns -404.
        prefs(UserCache.getFileName(5)).edit().putLong("user_last_login_date_5", System.currentTimeMillis() - 6 * 24 * 3600 * 1000L).commit()
        assertEquals(-404, cache.loadCache())
        // The date is still six days old here, yet empty data returns -2 and unparseable text
        // returns -3, so both checks run before the age check.
        prefs(AppDataCache.getFileName(5)).edit().putString(AppDataCache.getAppDataKey(5), "").commit()
        assertEquals(-2, cache.loadCache())
        prefs(AppDataCache.getFileName(5)).edit().putString(AppDataCache.getAppDataKey(5), "not json").commit()
        assertEquals(-3, cache.loadCache())
    }

    @Test
    fun versionsCompareByNumber() {
        shadowOf(TestApp.app.packageManager).getInternalMutablePackageInfo(TestApp.app.packageName).versionName = "2.10.0"
        prefs("pb_xml").edit().putString("app_version", "2.9.0").commit()
        assertTrue(PBCache.isNewVersion(true))
        assertFalse(PBCache.isNewVersion(true))
    }

    @Test
    fun oldEnvTypeIsRepairedOnUpgrade() {
        val sp = prefs(AppDataCache.getFileName(6))
        // A storage version of 100 marks the data as old format, and getAppDataJson rewrites it on
        // read, turning the environment name TEST into 1.
        sp.edit().putLong("__pig_sp_version", 100).putString(AppDataCache.getAppDataKey(6), "{\"uid\":6,\"appEnvType\":\"TEST\"}").commit()
        assertEquals("{\"uid\":6,\"appEnvType\":1}", cache.getAppDataJson(TestApp.app, 6))
        sp.edit().putLong("__pig_sp_version", 100).putString(AppDataCache.getAppDataKey(6), "{\"appEnvType\":\"XYZ\"}").commit()
        // An environment name it does not know makes the whole record read back as empty.
        assertEquals("", cache.getAppDataJson(TestApp.app, 6))
    }
}
