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
 * 公共模块的入口:业务、广告接口、云设置接口和云设置的本地存储.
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
 * 当前用户数据库中的云设置.
 */
class CloudSettingDBDao {

    private val dao: CloudSettingApiModelDao
        get() = DBManager.instance().daoSession.cloudSettingApiModelDao

    fun queryCloudSetting(key: String): CloudSettingApiModel? =
            dao.queryBuilder().where(CloudSettingApiModelDao.Properties.Key.eq(key)).limit(1).unique()

    /** 以服务器的设置替换全部;null 时不变. */
    fun replaceAllCloudSetting(settings: List<CloudSettingApiModel>?) {
        if (settings == null) return
        dao.deleteAll()
        dao.insertInTx(settings)
    }
}
