/*
 * The home screen after login reads the stored tabs in ascending Id order, adds one tab button per
 * row and shows the fragment for the selected tab. TabUtil maps each tab's act type to a title and
 * a fragment class. The selected index is saved with the state, and a fragment that was restored
 * into the container is reused instead of being created again.
 */
package ucux.app.v4.activitys.home

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import halo.common.android.listener.LiteOnTabSelectedListener
import ucux.app.R
import ucux.app.v4.activitys.home.tab.TabUtil
import ucux.core.app.TryUI
import ucux.entity.base.TabApiModel
import ucux.entity.dao.TabApiModelDao
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.frame.biz.daoSession
import ucux.frame.util.AppUtil

/**
 * The home screen after login: the user's stored tabs, each showing its native tab fragment.
 */
class HomeActivity : BaseActivityWithSkin() {

    private var tabs: List<TabApiModel> = emptyList()
    private lateinit var tabLayout: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        applyThemeColorStatusBar()
        tabLayout = findViewById(R.id.homeTab)
        // If the query throws inside TryUI, tabs stays an empty list and the screen stops at the
        // error message below.
        TryUI { tabs = daoSession.tabApiModelDao.queryBuilder().orderAsc(TabApiModelDao.Properties.Id).list() }
        if (tabs.isEmpty()) {
            AppUtil.showExceptionMsg(this, "Tab 配置错误")
            // The screen returns here before any fragment or tab listener is set up, so the screen
            // stays blank.
            return
        }
        TryUI { tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(TabUtil.getTabTitleByActType(it.actType))) } }
        // Index 0 is used on a first launch; after recreation it is the position saved in
        // onSaveInstanceState.
        val current = savedInstanceState?.getInt(STATE_TAB) ?: 0
        tabLayout.getTabAt(current)?.select()
        // As in NativeTabActivity: a fragment restored into the container after recreation is kept.
        if (null == supportFragmentManager.findFragmentById(R.id.fragment_container)) showTab(current)
        // The listener is added after the first selection, so restoring the selected tab does not
        // also call showTab.
        tabLayout.addOnTabSelectedListener(object : LiteOnTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) = showTab(tab!!.position)
        })
    }

    private fun showTab(index: Int) = TryUI {
        // TabUtil throws UxException for an act type it does not know; this happens inside TryUI.
        val tab = tabs[index]
        val fragment = Fragment.instantiate(this, TabUtil.getTabFragClassByActType(tab.actType).name,
                TabUtil.getTabFragArgsByTabModel(tab))
        // replace takes out the previous tab's fragment, so only one tab fragment is in the
        // container at a time.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_TAB, tabLayout.selectedTabPosition)
    }

    companion object {
        private const val STATE_TAB = "state_tab"
    }
}
