package ucux.app.v4.activitys.home.tab

import rx.Observable
import ucux.entity.base.TabApiModel
import ucux.frame.api.PublicApi
import ucux.frame.biz.daoSession
import ucux.frame.biz.replaceAll

/**
 * 首页标签.
 */
object TabManager {

    /** 同步首页标签到数据库. */
    fun createTabSyncTask(): Observable<List<TabApiModel>?> =
            PublicApi.getUserTabs().doOnNext { daoSession.tabApiModelDao.replaceAll(it) }
}
