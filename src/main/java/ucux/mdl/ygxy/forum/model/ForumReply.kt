/*
 * Pairs a post with one of its replies, plus two flags telling whether a step to a neighbouring
 * reply is possible.
 */
package ucux.mdl.ygxy.forum.model

import kotlin.jvm.JvmField

/**
 * One reply with its post, viewed page by page; HasPrev/HasNext tell whether there is a previous/next one
 */
class ForumReply {
    @JvmField
    var Forum: Forum? = null
    @JvmField
    var Reply: Forum? = null
    @JvmField
    var HasPrev: Boolean = false
    @JvmField
    var HasNext: Boolean = false
}
