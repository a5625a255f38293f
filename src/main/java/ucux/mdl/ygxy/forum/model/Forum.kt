package ucux.mdl.ygxy.forum.model

import ucux.entity.content.ImageContent

import kotlin.jvm.JvmField

/**
 * 帖子或回复(ParentID 为所回复的帖子,帖子为0)
 */
class Forum {
    @JvmField
    var ForumID: Long = 0
    @JvmField
    var ParentID: Long = 0
    @JvmField
    var UID: Long = 0
    @JvmField
    var UserName: String? = null
    @JvmField
    var Title: String? = null
    @JvmField
    var Content: String? = null
    /// 所属模块
    @JvmField
    var Module: Int = 0
    @JvmField
    var ReplyCnt: Int = 0
    /// 当前用户是否关注
    @JvmField
    var IsFollow: Boolean = false
    @JvmField
    var Date: String? = null
    /// 图片
    @JvmField
    var Images: List<ImageContent>? = null
}
