/*
 * Saves and removes circle topic drafts in the local database, which keys each draft by the
 * topic's id.
 */
package ucux.app.biz

import ucux.core.app.CoreApp
import ucux.frame.util.AppUtil
import ucux.mgr.db.DBManager
import ucux.model.sns.fblog.Topic

/**
 * Drafts: unsent circle topics kept locally.
 */
object DraftBoxBiz {
    /** Draft type: circle topic. */
    const val TYPE_TOPIC = 2

    /** Saves [topic] as a draft (overwriting a saved one); with [showTip] says it is saved. */
    @JvmStatic
    fun save(topic: Topic, showTip: Boolean, type: Int) {
        // Only TYPE_TOPIC is stored; any other type writes nothing but still shows the tip when
        // asked.
        if (type == TYPE_TOPIC) DBManager.instance().daoSession.topicDao.insertOrReplace(topic)
        if (showTip) AppUtil.showToast(CoreApp.instance(), "已保存到草稿箱")
    }

    @JvmStatic
    fun delete(topic: Topic) {
        // A topic that was never saved has a null id and is skipped.
        if (topic.id != null) DBManager.instance().daoSession.topicDao.deleteByKey(topic.id)
    }
}
