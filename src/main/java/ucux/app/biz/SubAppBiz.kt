package ucux.app.biz

import rx.Observable
import ucux.frame.api.PublicApi
import ucux.frame.biz.daoSession
import ucux.frame.biz.replaceAll

/**
 * 子应用.
 */
object SubAppBiz {

    /** 同步所有子应用与扩展插件,完成时发出一次. */
    fun createSyncAllSubAppAndExtPluginTask(): Observable<Boolean> =
            Observable.zip(PublicApi.getSubApps(), PublicApi.getExtPlugins()) { apps, plugins ->
                daoSession.subAppDao.replaceAll(apps)
                daoSession.extPluginDao.replaceAll(plugins)
                true
            }
}
