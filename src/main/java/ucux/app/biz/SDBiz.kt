package ucux.app.biz

import ucux.entity.dao.AppSDDao
import ucux.entity.session.sd.AppSD
import ucux.mgr.db.DBManager

/**
 * 会话(SD)的查询.
 */
object SDBiz {
    /** 私信 */
    const val TYPE_PM = 1
    /** 群聊 */
    const val TYPE_GROUP = 2
    /** 公众号 */
    const val TYPE_MP = 3

    /** 私信与群聊的会话(不含公众号),最近的在前. */
    @JvmStatic
    fun getPMGroupSdsWithoutMP(): List<AppSD> = DBManager.instance().daoSession.appSDDao.queryBuilder()
            .where(AppSDDao.Properties.Type.`in`(TYPE_PM, TYPE_GROUP))
            .orderDesc(AppSDDao.Properties.LastDate)
            .list()
}
