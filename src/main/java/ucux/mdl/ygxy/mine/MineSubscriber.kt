/*
 * Receives the personal centre summary and either hands it to UserCenterFragment.bindData or shows
 * a retry message that calls refreshRequest.
 */
package ucux.mdl.ygxy.mine

import UCUX.APP.R

import ucux.core.getFriendlyMessage
import ucux.frame.api.base.ApiSubscriber
import ucux.mdl.common.widget.MultiStateView

/**
 * Subscriber of personal centre data: results go to the screen; on failure shows a click-to-retry message.
 */
class MineSubscriber(private val fragment: UserCenterFragment) : ApiSubscriber<GtaMine?>() {

    /**
     * Looked up on each use and null once the fragment has no view, so messages are then skipped.
     */
    private val multiStateView: MultiStateView?
        get() = fragment.view?.findViewById(R.id.multiStateView)

    override fun onNext(t: GtaMine?) {
        // A result that arrives after the view is gone is dropped.
        if (fragment.view == null) return
        // A null result is treated as no data and offers a retry.
        if (t == null) multiStateView?.showMultiStateText("暂无数据，点击重新加载") { fragment.refreshRequest() }
        else fragment.bindData(t)
    }

    override fun onError(e: Throwable?) {
        super.onError(e)
        multiStateView?.showMultiStateText("获取数据失败，点击重新加载\n${e.getFriendlyMessage()}") { fragment.refreshRequest() }
    }
}
