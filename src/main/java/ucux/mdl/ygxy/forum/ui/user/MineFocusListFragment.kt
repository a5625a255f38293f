/*
 * Followed-posts list that supplies its title, its empty text and the follow-list request to
 * ForumUserListFragment.
 */
package ucux.mdl.ygxy.forum.ui.user

import android.content.Context
import android.content.Intent

import ucux.frame.activity.FragmentContainerInAppBarActivity
import ucux.mdl.ygxy.api.GtaApi

/**
 * Posts I follow
 */
class MineFocusListFragment : ForumUserListFragment() {

    companion object {
        @JvmStatic
        fun newIntent(ctx: Context): Intent =
                FragmentContainerInAppBarActivity.newIntent(ctx, "我的关注", MineFocusListFragment::class.java)
    }

    override val emptyText: String = "还没有关注的帖子"

    /**
     * Always asks with 100 and 1; this list never loads further pages.
     */
    override fun createRequest() = GtaApi.getUserFollowForums(100, 1)
}
