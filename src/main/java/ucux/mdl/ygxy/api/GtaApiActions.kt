/*
 * Rx callbacks that turn API results into app-wide EventBus posts, and page mappers that wrap
 * Forum models in ForumVMShell view data. The Action1 classes ignore the value they receive and
 * post the id captured at construction, so each instance belongs to one request.
 */
package ucux.mdl.ygxy.api

import org.simple.eventbus.EventBus
import rx.functions.Action1
import rx.functions.Func1
import ucux.mdl.ygxy.forum.model.Forum
import ucux.mdl.ygxy.forum.viewmodel.ForumVM
import ucux.mdl.ygxy.forum.viewmodel.ForumVMShell
import ucux.pb.PageViewModel

/** EventBus tag, subscribed by the "mine" page (UserCenterFragment). */
const val EVENT_DELETE_MINE_FORUM = "EVENT_DELETE_MINE_FORUM"
/**
 * Tags for studied-course, follow and publish changes; subscribers pick posts out by these
 * strings.
 */
const val EVENT_DELETE_MINE_LEARN_COURSE = "EVENT_DELETE_MINE_LEARN_COURSE"
const val EVENT_REMOVE_MINE_FOCUS = "EVENT_REMOVE_MINE_FOCUS"
const val EVENT_ADD_FORUM_OR_REPLY = "EVENT_ADD_FORUM_OR_REPLY"

/** Posted after a studied course is deleted; the event is the course id. */
class DelUserLearns(private val id: Long) : Action1<Any?> {
    override fun call(t: Any?) = EventBus.getDefault().post(id, EVENT_DELETE_MINE_LEARN_COURSE)
}

/** Posted after a post or reply is deleted; the event is its id. */
class DelForumOrReply(private val id: Long) : Action1<Any?> {
    override fun call(t: Any?) = EventBus.getDefault().post(id, EVENT_DELETE_MINE_FORUM)
}

/** Posted after a post is followed or unfollowed; the event is the post id. */
class SetUserFollow(private val id: Long) : Action1<Any?> {
    override fun call(t: Any?) = EventBus.getDefault().post(id, EVENT_REMOVE_MINE_FOCUS)
}

/** Posted after a post or reply is published; the event is the post saved by the server. */
object AddForumOrReply : Action1<Forum?> {
    override fun call(t: Forum?) {
        // A null result posts nothing.
        if (t != null) EventBus.getDefault().post(t, EVENT_ADD_FORUM_OR_REPLY)
    }
}

/** Turns a page of posts into a page of display data. */
open class ForumPageAsVM : Func1<PageViewModel<Forum>?, PageViewModel<ForumVM>?> {
    /**
     * A null page maps to null; otherwise each item is wrapped in a ForumVMShell.
     */
    override fun call(page: PageViewModel<Forum>?): PageViewModel<ForumVM>? = page?.map { ForumVMShell(it) }
}

/**
 * These are stateless singletons that all share the same mapping.
 */
object GetUserFollowForumsAsVM : ForumPageAsVM()
object GetUserRepliesAsVM : ForumPageAsVM()
object GetUserPublishForumsAsVM : ForumPageAsVM()
object GetForumsAsVM : ForumPageAsVM()

object GetForumRepliesAsVM : Func1<List<Forum?>?, List<ForumVM>> {
    /**
     * A null list gives an empty list and null items are dropped, so [a, null, b] yields two view
     * models.
     */
    override fun call(list: List<Forum?>?): List<ForumVM> = list.orEmpty().filterNotNull().map { ForumVMShell(it) }
}
