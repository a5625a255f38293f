package ucux.mdl.ygxy.api

import org.simple.eventbus.EventBus
import rx.functions.Action1
import rx.functions.Func1
import ucux.mdl.ygxy.forum.model.Forum
import ucux.mdl.ygxy.forum.viewmodel.ForumVM
import ucux.mdl.ygxy.forum.viewmodel.ForumVMShell
import ucux.pb.PageViewModel

/** EventBus 的 tag,由"我的"页面(UserCenterFragment)订阅. */
const val EVENT_DELETE_MINE_FORUM = "EVENT_DELETE_MINE_FORUM"
const val EVENT_DELETE_MINE_LEARN_COURSE = "EVENT_DELETE_MINE_LEARN_COURSE"
const val EVENT_REMOVE_MINE_FOCUS = "EVENT_REMOVE_MINE_FOCUS"
const val EVENT_ADD_FORUM_OR_REPLY = "EVENT_ADD_FORUM_OR_REPLY"

/** 删除学习的课程后通知,事件为课程id. */
class DelUserLearns(private val id: Long) : Action1<Any?> {
    override fun call(t: Any?) = EventBus.getDefault().post(id, EVENT_DELETE_MINE_LEARN_COURSE)
}

/** 删除帖子或回复后通知,事件为其id. */
class DelForumOrReply(private val id: Long) : Action1<Any?> {
    override fun call(t: Any?) = EventBus.getDefault().post(id, EVENT_DELETE_MINE_FORUM)
}

/** 关注或取消关注帖子后通知,事件为帖子id. */
class SetUserFollow(private val id: Long) : Action1<Any?> {
    override fun call(t: Any?) = EventBus.getDefault().post(id, EVENT_REMOVE_MINE_FOCUS)
}

/** 发表帖子或回复后通知,事件为服务器保存的帖子. */
object AddForumOrReply : Action1<Forum?> {
    override fun call(t: Forum?) {
        if (t != null) EventBus.getDefault().post(t, EVENT_ADD_FORUM_OR_REPLY)
    }
}

/** 帖子分页转为显示数据的分页. */
open class ForumPageAsVM : Func1<PageViewModel<Forum>?, PageViewModel<ForumVM>?> {
    override fun call(page: PageViewModel<Forum>?): PageViewModel<ForumVM>? = page?.map { ForumVMShell(it) }
}

object GetUserFollowForumsAsVM : ForumPageAsVM()
object GetUserRepliesAsVM : ForumPageAsVM()
object GetUserPublishForumsAsVM : ForumPageAsVM()
object GetForumsAsVM : ForumPageAsVM()

object GetForumRepliesAsVM : Func1<List<Forum?>?, List<ForumVM>> {
    override fun call(list: List<Forum?>?): List<ForumVM> = list.orEmpty().filterNotNull().map { ForumVMShell(it) }
}
