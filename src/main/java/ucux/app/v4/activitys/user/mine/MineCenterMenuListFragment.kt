/*
 * Lists the user's app menus in a RecyclerView, showing menus cached in the local database first
 * and then replacing them with the result of a network request for the same menus. Loading, empty
 * and error states are shown through the inherited multi-state view, and the empty and error
 * states offer a tap to retry. A click on an AppMenu item passes its action type and URL to a
 * lazily created MenuActProcessor.
 */
package ucux.app.v4.activitys.user.mine

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import ucux.app.v4.activitys.common.menudisplay.MenuActProcessor
import ucux.app.v4.activitys.common.menudisplay.MenuDisplayAdapter
import ucux.app.v4.activitys.common.menudisplay.MenuItemDecoration
import ucux.core.friendlyMessage
import ucux.core.content.net.base.apiScheduler
import ucux.entity.base.AppMenu
import ucux.frame.api.PublicApi
import ucux.frame.api.base.ApiSubscriber
import ucux.frame.biz.UserBiz
import ucux.impl.MenuDisplay
import ucux.mdl.common.widget.refresh.ListStateFragment

open class MineCenterMenuListFragment : ListStateFragment() {
    /**
     * Set in initRecyclerView, which must run before a network result arrives because
     * renderRefreshMenuListResult uses it.
     */
    lateinit var mAdapter :MenuDisplayAdapter
    protected val menuProcessor by lazy { MenuActProcessor() }

    override fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // A null database result becomes an empty list, so the adapter always starts with a list.
        val list = UserBiz.queryAppMenusDB(1) ?: ArrayList()
        mAdapter = MenuDisplayAdapter(recyclerView.context, this::onMenuClick,list)
        val check =  MenuItemDecoration.createCheck(mAdapter)
        recyclerView.addItemDecoration(MenuItemDecoration.create(recyclerView.context, check, true))
        recyclerView.adapter = mAdapter
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        requestRefreshMenuList()
    }

    protected fun requestRefreshMenuList() {
        val sub = PublicApi.getUserAppMenus(1).apiScheduler()
            .subscribe(object : ApiSubscriber<List<AppMenu>?>() {
                override fun onStart() {
                    super.onStart()
                    renderRefreshLoading()
                }

                override fun onNext(t: List<AppMenu>?) {
                    super.onNext(t)
                    renderRefreshMenuListResult(t)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    renderRefreshMenuListError(e)
                }
            })

        // The subscription is added to subsDelegate so it is held with the fragment's other
        // subscriptions.
        subsDelegate.addSubscription(sub)

    }

    private fun renderRefreshLoading() {
        showMultiStateLoading()
    }

    protected fun renderRefreshMenuListResult(data: List<AppMenu>?) {
        // The network result replaces all cached items, and a null or empty result leads to the
        // empty-state text with a retry tap.
        mAdapter.replaceAll(data)
        if (mAdapter.isEmpty()) showMultiStateText("无相关菜单,点击重新加载") { requestRefreshMenuList() }
        else hideMultiState()
    }

    private fun renderRefreshMenuListError(e: Throwable?) {
        // The error's friendly message goes on a second line under the retry prompt.
        showMultiStateText("加载数据失败，点击重新加载\n${e.friendlyMessage}") { requestRefreshMenuList() }
    }

    protected fun onMenuClick(data: MenuDisplay) {
        // Items that are not AppMenu are ignored.
        if (data !is AppMenu) return

        // activity!! throws if the fragment has no activity when the click arrives.
        menuProcessor.process(activity!!, data.ActType, data.Url)
    }

}
