package ucux.mdl.ygxy.forum.viewmodel

import ucux.entity.content.ImageContent

/**
 * 帖子的展示数据
 */
interface ForumVM {
    val vmId: Long
    val vmUid: Long
    val vmTitle: String?
    val vmContent: String?
    val vmReplyCnt: Int
    var vmIsFollow: Boolean
    val vmImageContents: List<ImageContent>?
}
