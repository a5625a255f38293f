package ucux.app.biz

import ucux.core.app.CoreApp
import ucux.frame.util.AppUtil
import ucux.mgr.db.DBManager
import ucux.model.sns.fblog.Topic

/**
 * 草稿箱:未发出的圈子话题保存在本地.
 */
object DraftBoxBiz {
    /** 草稿类型:圈子话题. */
    const val TYPE_TOPIC = 2

    /** 保存[topic]的草稿(已保存过的覆盖);[showTip]时提示已保存. */
    @JvmStatic
    fun save(topic: Topic, showTip: Boolean, type: Int) {
        if (type == TYPE_TOPIC) DBManager.instance().daoSession.topicDao.insertOrReplace(topic)
        if (showTip) AppUtil.showToast(CoreApp.instance(), "已保存到草稿箱")
    }

    @JvmStatic
    fun delete(topic: Topic) {
        if (topic.id != null) DBManager.instance().daoSession.topicDao.deleteByKey(topic.id)
    }
}
