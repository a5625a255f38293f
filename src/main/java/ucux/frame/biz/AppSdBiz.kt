/*
 * Fetches app session groups from SnsApi and saves each list through daoSession as it arrives.
 * Because doOnNext runs first, subscribers receive a list only after it is stored.
 */
package ucux.frame.biz

import rx.Observable
import ucux.entity.session.sd.AppSD
import ucux.frame.api.SnsApi

/**
 * Sync of app session groups (SD).
 */
object AppSdBiz {

    /** Syncs the initial group sessions to the database. */
    fun createSyncAllInitGroupSDsTask(): Observable<List<AppSD>?> = SnsApi.getInitGroupSDs().doOnNext(::saveSDs)

    /** Syncs the custom app groups to the database. */
    fun createSyncAllCustomAppSDsTask(): Observable<List<AppSD>?> = SnsApi.getCustomAppSDs().doOnNext(::saveSDs)

    @JvmStatic
    fun saveSDs(list: List<AppSD>?) {
        // A null or empty list leaves the table untouched. Rows with matching keys are replaced
        // and all other rows are kept.
        if (!list.isNullOrEmpty()) daoSession.appSDDao.insertOrReplaceInTx(list)
    }
}
