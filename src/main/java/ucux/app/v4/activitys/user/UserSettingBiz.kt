package ucux.app.v4.activitys.user

import rx.Observable
import ucux.entity.relation.user.UserSetting
import ucux.frame.api.UserApi
import ucux.frame.biz.daoSession

/**
 * 用户设置.
 */
object UserSettingBiz {

    /** 同步当前用户的设置到数据库. */
    fun syncUserSetting(): Observable<UserSetting> =
            UserApi.getUserSetting().doOnNext { daoSession.userSettingDao.insertOrReplace(it) }
}
