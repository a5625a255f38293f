package ucux.frame.biz

import ucux.entity.base.AppMenu
import ucux.entity.dao.AppMenuDao

/**
 * User data.
 */
object UserBiz {

    /** The user menus of one kind ([AppMenu.Type]) in the database, in saved order. */
    @JvmStatic
    fun queryAppMenusDB(type: Int): List<AppMenu>? =
            daoSession.appMenuDao.queryBuilder().where(AppMenuDao.Properties.Type.eq(type)).orderAsc(AppMenuDao.Properties.Id).list()
}
