/*
 * Defines the post fields a list row needs and adapts a Forum to them. ForumVMShell reads every
 * value live from the wrapped Forum, so later changes to the Forum show on the next bind.
 */
package ucux.mdl.ygxy.forum.viewmodel

import ucux.entity.content.ImageContent

import ucux.mdl.ygxy.forum.model.Forum

/**
 * Display data of a post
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

class ForumVMShell(val data: Forum) : ForumVM {
    override val vmId: Long get() = data.ForumID
    override val vmUid: Long get() = data.UID
    override val vmTitle: String? get() = data.Title
    override val vmContent: String? get() = data.Content
    override val vmReplyCnt: Int get() = data.ReplyCnt
    /**
     * Writes through to the Forum, so a follow change made here shows on that same object wherever
     * it is held.
     */
    override var vmIsFollow: Boolean
        get() = data.IsFollow
        set(value) {
            data.IsFollow = value
        }
    /**
     * Returns the Forum's own list, not a copy.
     */
    override val vmImageContents: List<ImageContent>? get() = data.Images
}
