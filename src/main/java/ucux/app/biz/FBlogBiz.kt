package ucux.app.biz

import android.content.Context
import ucux.app.circle.TopicApi
import ucux.core.content.net.base.apiScheduler
import ucux.entity.dao.RoomDao
import ucux.entity.session.blog.Room
import ucux.frame.util.AppUtil
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.UserCache
import ucux.mgr.db.DBManager
import ucux.model.sns.fblog.Topic

/**
 * 圈子.
 */
object FBlogBiz {

    /** 本地保存的圈子. */
    @JvmStatic
    fun getRoom(roomID: Long): Room? = DBManager.instance().daoSession.roomDao.queryBuilder()
            .where(RoomDao.Properties.RoomID.eq(roomID)).limit(1).unique()

    /** 当前用户的推荐圈子. */
    @JvmStatic
    fun getRecommandRooms(): List<Room> = UserCache.getRecommandRooms(AppDataCache.instance().uid).orEmpty()

    /** 发布话题,结果以提示显示;成功后删除该话题的草稿. */
    @JvmStatic
    fun sendTopic(ctx: Context, topic: Topic) {
        val app = ctx.applicationContext
        apiScheduler(TopicApi.addTopic(topic)).subscribe({
            DraftBoxBiz.delete(topic)
            AppUtil.showToast(app, "发送成功")
        }, { AppUtil.showToast(app, "发送失败:" + it.message) })
    }
}
