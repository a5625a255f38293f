package ucux.mdl.ygxy.forum.model

/**
 * 分页获取的回复
 */
class ForumReply {
    @JvmField
    var ID: Long = 0
}
