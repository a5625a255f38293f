package ucux.frame.biz

import ucux.entity.base.AppMenu
import ucux.entity.dao.AppMenuDao

/**
 * 用户数据.
 */
object UserBiz {

    /** 数据库中某类([AppMenu.Type])的用户菜单,按保存顺序. */
    @JvmStatic
    fun queryAppMenusDB(type: Int): List<AppMenu>? =
            daoSession.appMenuDao.queryBuilder().where(AppMenuDao.Properties.Type.eq(type)).orderAsc(AppMenuDao.Properties.Id).list()
}
