/*
 * Reads ads cached in the local database through the DAO session, filtered on the ADType column.
 */
package ucux.mdl.common.ad

import ucux.entity.common.AD
import ucux.entity.dao.ADDao
import ucux.mgr.db.DBManager

/**
 * Ads saved locally.
 */
object ADMgr {

    object dao {
        /** The local ad of the given slot. */
        fun queryADList(adType: Int): List<AD>? =
                DBManager.instance().daoSession.adDao.queryBuilder()
                        .where(ADDao.Properties.ADType.eq(adType)).list()
    }
}
