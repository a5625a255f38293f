/*
 * Plain data holder for one forum entry as the server sends it; ForumVMShell reads these fields
 * for display and writes IsFollow back through vmIsFollow.
 */
package ucux.mdl.ygxy.forum.model

import ucux.entity.content.ImageContent

import kotlin.jvm.JvmField

/**
 * A post or reply (ParentID is the post replied to, 0 for posts)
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
    /// Module it belongs to
    @JvmField
    var Module: Int = 0
    @JvmField
    var ReplyCnt: Int = 0
    /// Whether the current user follows it
    @JvmField
    var IsFollow: Boolean = false
    @JvmField
    var Date: String? = null
    /// Images
    @JvmField
    var Images: List<ImageContent>? = null
}
