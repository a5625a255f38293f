package ucux.app.v4.activitys.home.tab

import rx.Observable
import ucux.entity.base.TabApiModel
import ucux.frame.api.PublicApi
import ucux.frame.biz.daoSession
import ucux.frame.biz.replaceAll

/**
 * Home tabs.
 */
object TabManager {

    /** Syncs the home tabs to the database. */
    fun createTabSyncTask(): Observable<List<TabApiModel>?> =
            PublicApi.getUserTabs().doOnNext { daoSession.tabApiModelDao.replaceAll(it) }
}
