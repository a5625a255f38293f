/*
 * One post-list tab whose type is stored in its arguments. The type is read each time it is
 * needed, to pick the request and the empty text.
 */
package ucux.mdl.ygxy.mine.question

import android.os.Bundle
import android.support.v7.widget.RecyclerView

import ucux.mdl.ygxy.api.GtaApi
import ucux.mdl.ygxy.forum.ui.user.ForumUserListFragment
import ucux.mdl.ygxy.mine.GtaMine

/**
 * Personal centre tab: my questions (TYPE_QUESTION) or my answers (TYPE_ANSWER); refreshed with the personal centre data.
 */
class QuestionUserCenterListFragment : ForumUserListFragment() {

    companion object {
        const val TYPE_QUESTION = 0
        const val TYPE_ANSWER = 1

        @JvmStatic
        fun newInstance(type: Int) = QuestionUserCenterListFragment().also {
            // Kept in the arguments so the type survives when the fragment is recreated.
            it.arguments = Bundle().apply { putInt("extra_data", type) }
        }
    }

    private val isAnswer: Boolean
        get() = getExtraInt("extra_data", TYPE_QUESTION) == TYPE_ANSWER

    override val emptyText: String
        get() = if (isAnswer) "还没有回答" else "还没有提问"

    override fun createRequest() = if (isAnswer) GtaApi.getUserReplies(100, 1) else GtaApi.getUserPublishForums(100, 1)

    override fun initRecyclerView(recyclerView: RecyclerView) {
        super.initRecyclerView(recyclerView)
        // Turns off nested scrolling for this list inside the personal centre page.
        recyclerView.isNestedScrollingEnabled = false
    }

    /**
     * The summary passed in is not read; the tab just reloads its own list.
     */
    fun refreshData(data: GtaMine) = refresh()
}
