package ucux.mdl.ygxy.forum.model

import ucux.entity.content.ImageContent

/**
 * 帖子或回复(ParentID不为0时是回复)
 */
class Forum {
    @JvmField
    var ForumID: Long = 0
    @JvmField
    var ParentID: Long = 0
    /// 所属模块
    @JvmField
    var Module: Int = 0
    @JvmField
    var Title: String? = null
    @JvmField
    var Content: String? = null
    @JvmField
    var UID: Long = 0
    @JvmField
    var UserName: String? = null
    /// 当前用户是否关注
    @JvmField
    var IsFollow: Boolean = false
    @JvmField
    var ReplyCnt: Int = 0
    @JvmField
    var Images: List<ImageContent>? = null
}
