/*
 * Published-posts list, opened in a container activity under its title; ForumUserListFragment does
 * the loading.
 */
package ucux.mdl.ygxy.forum.ui.user

import android.content.Context
import android.content.Intent

import ucux.frame.activity.FragmentContainerInAppBarActivity
import ucux.mdl.ygxy.api.GtaApi

/**
 * Posts I published
 */
class MineQuestionListFragment : ForumUserListFragment() {

    companion object {
        @JvmStatic
        fun newIntent(ctx: Context): Intent =
                FragmentContainerInAppBarActivity.newIntent(ctx, "我的提问", MineQuestionListFragment::class.java)
    }

    override val emptyText: String = "还没有发布的帖子"

    /**
     * The same request as the question tab of QuestionUserCenterListFragment, with 100 and 1; no
     * further pages are loaded.
     */
    override fun createRequest() = GtaApi.getUserPublishForums(100, 1)
}
