/*
 * Base screen for a single-page post list: subclasses give the request and the empty-state text,
 * and this class sets up the list and loads it. initRecyclerView creates the adapter, and
 * initViews then starts refresh. Each result replaces the whole adapter contents, and then the
 * state view is chosen: loading, empty text, hidden, or a retry message.
 */
package ucux.mdl.ygxy.forum.ui.user

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import halo.common.android.widget.ItemDecorationLinearColor

import rx.Observable

import ucux.core.content.net.base.apiScheduler
import ucux.core.getFriendlyMessage
import ucux.frame.api.base.ApiSubscriber
import ucux.mdl.common.widget.refresh.ListStateFragment
import ucux.mdl.ygxy.Ygxy
import ucux.mdl.ygxy.forum.model.Forum
import ucux.mdl.ygxy.forum.ui.home.ForumHomeAdapter
import ucux.mdl.ygxy.forum.viewmodel.ForumVMShell
import ucux.pb.PageViewModel

/**
 * Post list related to the current user.
 */
abstract class ForumUserListFragment : ListStateFragment() {

    /**
     * Set in initRecyclerView. Refresh results read it, so it must be set before the first
     * response arrives.
     */
    private lateinit var mAdapter: ForumHomeAdapter

    protected abstract fun createRequest(): Observable<PageViewModel<Forum>?>

    protected abstract val emptyText: String

    override fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(ItemDecorationLinearColor(1, Ygxy.getDividerColor()))
        mAdapter = ForumHomeAdapter(recyclerView.context)
        recyclerView.adapter = mAdapter
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // Loading starts only after the base views exist.
        refresh()
    }

    fun refresh() {
        addSubscription(createRequest().apiScheduler().subscribe(object : ApiSubscriber<PageViewModel<Forum>?>() {
            override fun onStart() = showMultiStateLoading()

            override fun onNext(t: PageViewModel<Forum>?) {
                // Every post is wrapped in a ForumVMShell so the adapter sees ForumVM; a null page
                // or a null list passes null.
                mAdapter.replaceAll(t?.ViewModelList?.map { ForumVMShell(it) })
                // The empty check runs after the replace, so an empty or null list shows
                // emptyText.
                if (mAdapter.isEmpty) showMultiStateText(emptyText) else hideMultiState()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // The message ends with the error's friendly text, and a tap on it calls refresh
                // again, which adds a new subscription.
                showMultiStateText("加载数据失败，点击重新加载\n${e.getFriendlyMessage()}") { refresh() }
            }
        }))
    }
}
