/*
 * Reads circles from the local database and the user cache, and posts topics to the server. A
 * successful post removes the topic's draft through DraftBoxBiz.
 */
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
 * Circles.
 */
object FBlogBiz {

    /** Circles saved locally. */
    @JvmStatic
    fun getRoom(roomID: Long): Room? = DBManager.instance().daoSession.roomDao.queryBuilder()
            .where(RoomDao.Properties.RoomID.eq(roomID)).limit(1).unique()

    /** Recommended circles for the current user. */
    @JvmStatic
    fun getRecommandRooms(): List<Room> = UserCache.getRecommandRooms(AppDataCache.instance().uid).orEmpty()

    /** Posts a topic, showing the result as a message; on success deletes the topic's draft. */
    @JvmStatic
    fun sendTopic(ctx: Context, topic: Topic) {
        // The callbacks hold the application context rather than ctx, so they do not keep the
        // calling screen.
        val app = ctx.applicationContext
        apiScheduler(TopicApi.addTopic(topic)).subscribe({
            // The draft is deleted only after the server accepts the topic; on failure it stays in
            // the database.
            DraftBoxBiz.delete(topic)
            AppUtil.showToast(app, "发送成功")
        }, { AppUtil.showToast(app, "发送失败:" + it.message) })
    }
}
