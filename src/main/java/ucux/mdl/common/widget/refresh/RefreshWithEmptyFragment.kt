/*
 * Base list fragment built on a SmartRefreshLayout. initViews binds the shared layout's views and
 * calls the subclass hooks for the refresh layout and the list. initRefreshAndLoadMore connects
 * the pull actions to subclass callbacks. The subclass then ends each action with finishRefresh or
 * finishLoadMore, and calls showEmptyView when there is nothing to show.
 */
package ucux.mdl.common.widget.refresh

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import ucux.frame.activity.base.impl.UxFragment
import ucux.mdl.common.R

/**
 * List fragment with pull-to-refresh/load-more; shows a message when there is no data.
 * The layout must have shareRefreshLayout (SmartRefreshLayout), shareRecyclerView and empty_view.
 */
abstract class RefreshWithEmptyFragment : UxFragment() {

    /**
     * Subclasses can read this but only this class assigns it; it is valid after initViews.
     */
    lateinit var refreshLayout: SmartRefreshLayout
        private set
    lateinit var recyclerView: RecyclerView
        private set
    /**
     * Nullable because findViewById may find no empty_view; every use is null-safe.
     */
    private var emptyView: TextView? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.share_layout_refresh_with_empty, container, false)

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        refreshLayout = view.findViewById(R.id.shareRefreshLayout)
        recyclerView = view.findViewById(R.id.shareRecyclerView)
        emptyView = view.findViewById(R.id.empty_view)
        emptyView?.visibility = View.GONE
        initRefreshLayout(refreshLayout)
        initRecyclerView(recyclerView)
    }

    abstract fun initRefreshLayout(refreshLayout: RefreshLayout)

    abstract fun initRecyclerView(recyclerView: RecyclerView)

    /**
     * Hides the empty message when a refresh starts; if the callback throws, ends the refresh and shows a message.
     */
    fun initRefreshAndLoadMore(onRefresh: () -> Unit, onLoadMore: () -> Unit) {
        // Enables both directions, overriding any earlier setEnableRefresh or setEnableLoadMore.
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnRefreshListener {
            // Only a refresh hides the empty message; loading more leaves it as it is.
            emptyView?.visibility = View.GONE
            runGuarded({ onRefresh() }, { finishRefresh(false) })
        }
        refreshLayout.setOnLoadMoreListener {
            runGuarded({ onLoadMore() }, { finishLoadMore(false) })
        }
    }

    /**
     * On an exception, the pending refresh or load-more is ended as failed so the indicator stops
     * spinning, and the exception is then rethrown to TryUI.
     */
    private fun runGuarded(code: () -> Unit, onError: () -> Unit) = TryUI {
        try {
            code()
        } catch (e: Exception) {
            onError()
            throw e
        }
    }

    /**
     * Starts refreshing after delay milliseconds; false if already refreshing or loading.
     */
    fun startRefresh(delay: Int): Boolean = refreshLayout.autoRefresh(delay)

    fun finishRefresh(success: Boolean) = refreshLayout.finishRefresh(success)

    fun finishLoadMore(success: Boolean) = refreshLayout.finishLoadMore(success)

    /**
     * The message stays visible until the next refresh starts.
     */
    fun showEmptyView(text: String) {
        emptyView?.text = text
        emptyView?.visibility = View.VISIBLE
    }
}
