/*
 * Refreshes the current user from the server and stores the user locally before subscribers see
 * it.
 */
package ucux.app.biz

import rx.Observable
import ucux.entity.relation.user.User
import ucux.frame.api.UserApi
import ucux.frame.biz.daoSession
import ucux.mgr.cache.AppDataCache

/**
 * The current user.
 */
object UserBiz {

    /** Updates the current user from the server, saving to the database and cache. */
    fun updateCurrentUserInfo(): Observable<User> = UserApi.getCurrentUser().doOnNext { user ->
        user.id = ucux.biz.UserBiz.getUserDB(user.uid)?.id
        // The id of any stored row with the same uid was copied onto the user first, so this
        // replaces that row instead of adding a second one.
        daoSession.userDao.insertOrReplace(user)
        AppDataCache.instance().user = user
    }
}
