/*
 * Searches the stored settings menus by name inside the shared search screen. The menus are read
 * from the database once, on first use; the adapter shows all of them at first. Each search
 * filters that same list in memory. Clearing the input shows the full list again, and tapping a
 * row opens the menu through MenuActProcessor.
 */
package ucux.app.v4.activitys.common.menudisplay

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.scwang.smartrefresh.layout.api.RefreshLayout
import ucux.entity.base.AppMenu
import ucux.frame.biz.UserBiz
import ucux.mdl.common.R
import ucux.mdl.common.widget.search.ShareSearchFragment

/**
 * Settings menu search: finds settings menus in the database by name, shows all again when the input is cleared; clicks go to [MenuActProcessor].
 */
class MenuSearchFragment : ShareSearchFragment() {

    /**
     * The database is queried only once, the first time this is read, which is when the recycler
     * view is set up; a null result becomes an empty list.
     */
    private val menus by lazy { UserBiz.queryAppMenusDB(1).orEmpty() }
    private lateinit var adapter: MenuDisplayAdapter

    override fun initRefreshLayout(refreshLayout: RefreshLayout) {
        // Pull-to-refresh and load-more are both turned off because the list comes from the
        // database and is searched locally.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
    }

    override fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Only rows that are AppMenu are opened; their ActType and Url go to MenuActProcessor, and
        // any other row does nothing.
        adapter = MenuDisplayAdapter(recyclerView.context, { menu ->
            if (menu is AppMenu) MenuActProcessor().process(requireActivity(), menu.ActType, menu.Url)
        }, menus)
        recyclerView.adapter = adapter
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // Without this listener, deleting the query would leave the old filtered list on screen
        // until the next search.
        shareSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) invokeSearchAction("")
            }
        })
    }

    override fun invokeSearchAction(content: String) {
        // The match is a plain substring test on the trimmed query. An empty query matches every
        // menu, because every string contains the empty string.
        val found = menus.filter { it.Name.orEmpty().contains(content.trim()) }
        adapter.replaceAll(found)
        // The empty view is shown when nothing matches, and hidden again after a search that finds
        // something.
        if (found.isEmpty()) showEmptyView("无相关菜单")
        else view?.findViewById<View>(R.id.empty_view)?.visibility = View.GONE
    }
}
