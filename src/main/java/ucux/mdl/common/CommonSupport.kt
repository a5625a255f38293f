/*
 * A single access point for the common module. It returns CommonBizImpl and CommonApiImpl behind
 * their interfaces and holds one CloudSettingDBDao, which reads and replaces cloud settings in the
 * current user's database.
 */
package ucux.mdl.common

import ucux.entity.common.CloudSettingApiModel
import ucux.entity.dao.CloudSettingApiModelDao
import ucux.mdl.common.api.ADApi
import ucux.mdl.common.api.CloudApi
import ucux.mdl.common.api.CommonApiImpl
import ucux.mdl.common.biz.CommonBiz
import ucux.mdl.common.biz.CommonBizImpl
import ucux.mgr.db.DBManager

/**
 * Entry of the common module: logic, ad API, cloud settings API and local storage of cloud settings.
 */
object CommonSupport {

    @JvmStatic
    fun getBiz(): CommonBiz = CommonBizImpl

    @JvmStatic
    fun getAdApi(): ADApi = CommonApiImpl

    @JvmStatic
    val cloudApi: CloudApi
        get() = CommonApiImpl

    @JvmStatic
    val dao = CloudSettingDBDao()
}

/**
 * Cloud settings in the current user's database.
 */
class CloudSettingDBDao {

    /**
     * This is a getter, so each use fetches the session of whichever database is current at that
     * moment.
     */
    private val dao: CloudSettingApiModelDao
        get() = DBManager.instance().daoSession.cloudSettingApiModelDao

    /**
     * limit(1) keeps unique() from failing when several rows share the key; the result is null
     * when no row matches.
     */
    fun queryCloudSetting(key: String): CloudSettingApiModel? =
            dao.queryBuilder().where(CloudSettingApiModelDao.Properties.Key.eq(key)).limit(1).unique()

    /** Replaces all with the server's settings; unchanged when null. */
    fun replaceAllCloudSetting(settings: List<CloudSettingApiModel>?) {
        // An empty list still clears the table.
        if (settings == null) return
        dao.deleteAll()
        dao.insertInTx(settings)
    }
}
