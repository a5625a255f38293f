/*
 * Logs in so the menu table has rows and writes a file to the cache directory, then clears all
 * data through the app's logout and waits for the login screen. It expects the login intent to
 * carry type 3, the table to be empty and the file deleted.
 */
package ucux.app.v4.activitys.entrance

import andmy.core.content.PigStorage
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ucux.app.App
import ucux.frame.manager.EventCenter
import ucux.mgr.db.DBManager

@RunWith(RobolectricTestRunner::class)
class ClearAllDataTest {
    @Test
    fun clearAllDataThenLoginAgain() {
        LoginKit.login()
        val dao = DBManager.instance().daoSession.appMenuDao
        assertTrue(dao.count() > 0)
        val cached = File(PigStorage.getCacheDirectory(), "x.tmp").apply { writeText("x") }

        val login = LoginKit.awaitLogin {
            App.instance().logoutForClearAllData(EventCenter.OtherEvent.ClearAllDataParams(false, false, true))
        }
        assertEquals(3, login.getIntExtra("extra_type", 0))
        assertEquals(0L, dao.count())
        assertFalse(cached.exists())
    }
}
