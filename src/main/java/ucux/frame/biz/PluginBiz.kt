package ucux.frame.biz

import rx.Observable
import ucux.entity.common.PlugScense
import ucux.frame.api.PublicApi

/**
 * 插件与场景.
 */
object PluginBiz {

    /** 同步所有场景与插件,替换数据库中的记录. */
    fun syncAllSceneAndPlugins(): Observable<List<PlugScense>?> =
            PublicApi.getSceneAndPlugins().doOnNext { daoSession.plugScenseDao.replaceAll(it) }
}
