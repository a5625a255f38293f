/*
 * Fetches sub-apps and extension plugins, combining both requests with zip. Both local tables are
 * replaced once both lists arrive.
 */
package ucux.app.biz

import rx.Observable
import ucux.frame.api.PublicApi
import ucux.frame.biz.daoSession
import ucux.frame.biz.replaceAll

/**
 * Sub-apps.
 */
object SubAppBiz {

    /** Syncs all sub-apps and extension plugins; emits once when done. */
    fun createSyncAllSubAppAndExtPluginTask(): Observable<Boolean> =
            Observable.zip(PublicApi.getSubApps(), PublicApi.getExtPlugins()) { apps, plugins ->
                daoSession.subAppDao.replaceAll(apps)
                // This runs only after both requests emit; if either request fails, zip errors and
                // neither table is touched.
                daoSession.extPluginDao.replaceAll(plugins)
                true
            }
}
