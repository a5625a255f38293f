/*
 * Database helpers that resolve the current account's DaoSession on every read, plus a whole-table
 * replace used for server sync.
 */
package ucux.frame.biz

import org.greenrobot.greendao.AbstractDao
import ucux.entity.dao.DaoSession
import ucux.mgr.db.DBManager

/** Session of the current account's database. */
val daoSession: DaoSession get() = DBManager.instance().daoSession

/** Replaces the whole table with the server's list. */
fun <T> AbstractDao<T, *>.replaceAll(list: List<T>?) {
    deleteAll()
    // A null or empty list leaves the table empty.
    if (!list.isNullOrEmpty()) insertOrReplaceInTx(list)
}
