package ucux.mdl.ygxy.forum.model

import kotlin.jvm.JvmField

/**
 * 按页查看的一条回复及其帖子,HasPrev/HasNext 表示是否还有上一条/下一条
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
