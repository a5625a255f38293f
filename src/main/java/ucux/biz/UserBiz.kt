package ucux.biz

import ucux.entity.dao.UserDao
import ucux.entity.relation.user.User
import ucux.mgr.db.DBManager

/**
 * 用户数据.
 */
object UserBiz {

    /** 当前账号数据库中的用户,未登录(uid<=0)或没有记录时为null. */
    @JvmStatic
    fun getUserDB(uid: Long): User? {
        if (uid <= 0) return null
        return DBManager.instance().daoSession.userDao.queryBuilder()
                .where(UserDao.Properties.UID.eq(uid)).unique()
    }
}
