package ucux.app.biz

import ucux.entity.dao.AppSDDao
import ucux.entity.session.sd.AppSD
import ucux.mgr.db.DBManager

/**
 * Session (SD) queries.
 */
object SDBiz {
    /** Private message */
    const val TYPE_PM = 1
    /** Group chat */
    const val TYPE_GROUP = 2
    /** Official account */
    const val TYPE_MP = 3

    /** Private and group chat sessions (no official accounts), newest first. */
    @JvmStatic
    fun getPMGroupSdsWithoutMP(): List<AppSD> = DBManager.instance().daoSession.appSDDao.queryBuilder()
            .where(AppSDDao.Properties.Type.`in`(TYPE_PM, TYPE_GROUP))
            .orderDesc(AppSDDao.Properties.LastDate)
            .list()
}
