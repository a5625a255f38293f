package ucux.frame.biz

import rx.Observable
import ucux.entity.session.sd.AppSD
import ucux.frame.api.SnsApi

/**
 * 应用会话分组(SD)的同步.
 */
object AppSdBiz {

    /** 同步初始的分组会话到数据库. */
    fun createSyncAllInitGroupSDsTask(): Observable<List<AppSD>?> = SnsApi.getInitGroupSDs().doOnNext(::saveSDs)

    /** 同步自定义的应用分组到数据库. */
    fun createSyncAllCustomAppSDsTask(): Observable<List<AppSD>?> = SnsApi.getCustomAppSDs().doOnNext(::saveSDs)

    @JvmStatic
    fun saveSDs(list: List<AppSD>?) {
        if (!list.isNullOrEmpty()) daoSession.appSDDao.insertOrReplaceInTx(list)
    }
}
