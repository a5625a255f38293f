package ucux.app.v4.activitys.user

import rx.Observable
import ucux.entity.relation.user.UserSetting
import ucux.frame.api.UserApi
import ucux.frame.biz.daoSession

/**
 * User settings.
 */
object UserSettingBiz {

    /** Syncs the current user's settings to the database. */
    fun syncUserSetting(): Observable<UserSetting> =
            UserApi.getUserSetting().doOnNext { daoSession.userSettingDao.insertOrReplace(it) }
}
