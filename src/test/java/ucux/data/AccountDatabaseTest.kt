/*
 * Checks that DBManager opens one database per logged-in user, named from the access token's UID.
 * Connecting for another user closes the previous database. loginAs only sets the token, so
 * connect must be called afterwards to switch databases. The second test writes an old schema file
 * by hand and lets connect upgrade it.
 */
package ucux.data

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ucux.TestApp
import ucux.biz.UserBiz
import ucux.entity.base.AccessToken
import ucux.entity.dao.DaoMaster
import ucux.entity.relation.user.User
import ucux.mgr.cache.AppDataCache
import ucux.mgr.db.DBManager

@RunWith(RobolectricTestRunner::class)
class AccountDatabaseTest {

    private fun loginAs(uid: Long) = AppDataCache.instance().setAccessToken(AccessToken().apply { Token = "t$uid"; UID = uid })

    @Test
    fun eachAccountHasItsOwnDatabase() {
        val db = DBManager.instance()
        // With no user logged in there is no database name, so connect must throw the empty-name
        // message.
        AppDataCache.instance().logout()
        try {
            db.connect()
            throw AssertionError("expected IllegalArgumentException")
        } catch (e: IllegalArgumentException) {
            assertEquals("参数错误，数据库名字不能为空", e.message)
        }

        loginAs(7)
        db.connect()
        // The name is env2_ followed by the UID: UID 7 gives env2_7.db.
        assertEquals("env2_7.db", db.dbName)
        assertTrue(db.isConnecting)
        // 59 is the number of DAOs in the session, so adding or removing an entity changes it.
        assertEquals(59, db.daoSession.allDaos.size)
        db.daoSession.userDao.insert(User().apply { uid = 7; name = "张三" })
        assertEquals("张三", UserBiz.getUserDB(7)!!.name)

        val first = db.daoMaster
        loginAs(8)
        db.connect()
        // A new connect builds a new DaoMaster and closes the old raw database. The row inserted
        // for user 7 is then not found in user 8's database.
        assertNotSame(first, db.daoMaster)
        assertTrue(!(first.database.rawDatabase as SQLiteDatabase).isOpen)
        assertEquals(null, UserBiz.getUserDB(7))
    }

    @Test
    fun olderSchemaIsUpgradedKeepingRows() {
        // The file follows the same naming pattern, so logging in as 9 makes connect open this
        // prepared file.
        val file = TestApp.app.getDatabasePath("env2_9.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE \"USER\" (\"_id\" INTEGER PRIMARY KEY, \"UID\" INTEGER NOT NULL, \"NAME\" TEXT)")
            execSQL("INSERT INTO \"USER\" (\"UID\", \"NAME\") VALUES (9, '李四')")
            execSQL("CREATE TABLE \"AD\" (\"_id\" INTEGER PRIMARY KEY, \"PIC\" TEXT)")
            execSQL("INSERT INTO \"AD\" (\"PIC\") VALUES ('a.png')")
            // Version 33 is set before closing. Connect then treats the file as an older schema
            // and upgrades it to DaoMaster.SCHEMA_VERSION.
            version = 33
            close()
        }
        loginAs(9)
        DBManager.instance().connect()
        assertEquals(DaoMaster.SCHEMA_VERSION, (DBManager.instance().daoMaster.database.rawDatabase as SQLiteDatabase).version)
        assertEquals("李四", UserBiz.getUserDB(9)!!.name)
        // The old AD row survives the upgrade, and its ad type reads as 0.
        assertEquals("a.png 0", DBManager.instance().daoSession.adDao.loadAll().single().run { "$pic $adType" })
        DBManager.instance().daoSession.userDao.insert(User().apply { uid = 10 })
        // A count of 2 shows that the old row was kept alongside the new insert, and that the
        // upgraded USER table accepts inserts.
        assertEquals(2L, DBManager.instance().daoSession.userDao.count())
    }
}
