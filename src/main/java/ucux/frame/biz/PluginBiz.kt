package ucux.frame.biz

import rx.Observable
import ucux.entity.common.PlugScense
import ucux.frame.api.PublicApi

/**
 * Plugins and scenes.
 */
object PluginBiz {

    /** Syncs all scenes and plugins, replacing the database records. */
    fun syncAllSceneAndPlugins(): Observable<List<PlugScense>?> =
            PublicApi.getSceneAndPlugins().doOnNext { daoSession.plugScenseDao.replaceAll(it) }
}
