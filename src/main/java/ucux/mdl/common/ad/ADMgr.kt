package ucux.mdl.common.ad

import ucux.entity.common.AD
import ucux.entity.dao.ADDao
import ucux.mgr.db.DBManager

/**
 * 本地保存的广告.
 */
object ADMgr {

    object dao {
        /** 指定广告位的本地广告. */
        fun queryADList(adType: Int): List<AD>? =
                DBManager.instance().daoSession.adDao.queryBuilder()
                        .where(ADDao.Properties.ADType.eq(adType)).list()
    }
}
