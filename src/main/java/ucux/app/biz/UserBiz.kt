package ucux.app.biz

import rx.Observable
import ucux.entity.relation.user.User
import ucux.frame.api.UserApi
import ucux.frame.biz.daoSession
import ucux.mgr.cache.AppDataCache

/**
 * 当前用户.
 */
object UserBiz {

    /** 从服务器更新当前用户信息,保存到数据库与缓存. */
    fun updateCurrentUserInfo(): Observable<User> = UserApi.getCurrentUser().doOnNext { user ->
        user.id = ucux.biz.UserBiz.getUserDB(user.uid)?.id
        daoSession.userDao.insertOrReplace(user)
        AppDataCache.instance().user = user
    }
}
