package ucux.frame.biz

import org.greenrobot.greendao.AbstractDao
import ucux.entity.dao.DaoSession
import ucux.mgr.db.DBManager

/** 当前账号数据库的会话. */
val daoSession: DaoSession get() = DBManager.instance().daoSession

/** 用服务器返回的列表替换整张表. */
fun <T> AbstractDao<T, *>.replaceAll(list: List<T>?) {
    deleteAll()
    if (!list.isNullOrEmpty()) insertOrReplaceInTx(list)
}
