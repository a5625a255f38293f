/*
 * Reads a user from the current account's database through the DAO session, matching the UID
 * column and expecting at most one row.
 */
package ucux.biz

import ucux.entity.dao.UserDao
import ucux.entity.relation.user.User
import ucux.mgr.db.DBManager

/**
 * User data.
 */
object UserBiz {

    /** The user in the current account's database; null when logged out (uid<=0) or not found. */
    @JvmStatic
    fun getUserDB(uid: Long): User? {
        if (uid <= 0) return null
        return DBManager.instance().daoSession.userDao.queryBuilder()
                .where(UserDao.Properties.UID.eq(uid)).unique()
    }
}
