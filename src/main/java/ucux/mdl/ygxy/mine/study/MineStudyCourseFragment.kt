/*
 * Two-column grid of every studied course, loaded once when the views are ready. initRecyclerView
 * creates the adapter, and initViews starts request. The response replaces the adapter contents
 * and then either shows the empty text or hides the state view. A failure shows a message that
 * retries on tap.
 */
package ucux.mdl.ygxy.mine.study

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import ucux.core.content.net.base.apiScheduler
import ucux.core.getFriendlyMessage
import ucux.frame.api.base.ApiSubscriber
import ucux.mdl.common.widget.refresh.ListStateFragment
import ucux.mdl.ygxy.api.GtaApi
import ucux.mdl.ygxy.model.CourseRate1
import ucux.pb.PageViewModel

/**
 * All courses I study.
 */
class MineStudyCourseFragment : ListStateFragment() {

    private lateinit var mAdapter: RecentlyStudyUserCenterAdapter

    override fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        mAdapter = RecentlyStudyUserCenterAdapter(recyclerView.context)
        recyclerView.adapter = mAdapter
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        request()
    }

    private fun request() {
        // Always asks for the first page with 100 and 1; later pages are never fetched.
        addSubscription(GtaApi.getUserLearns(100, 1).apiScheduler()
                .subscribe(object : ApiSubscriber<PageViewModel<CourseRate1>?>() {
                    override fun onStart() = showMultiStateLoading()

                    override fun onNext(t: PageViewModel<CourseRate1>?) {
                        // A null page or list is passed as null, and the check below then decides
                        // whether the empty text shows.
                        mAdapter.replaceAll(t?.ViewModelList)
                        if (mAdapter.isEmpty) showMultiStateText("还没有学习的课程") else hideMultiState()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // A tap on the message retries by calling request again.
                        showMultiStateText("加载数据失败，点击重新加载\n${e.getFriendlyMessage()}") { request() }
                    }
                }))
    }
}
