package halo.common.android.listener

import android.support.design.widget.TabLayout

/**
 * TabLayout选项监听的空实现,只重写需要的方法.
 */
open class LiteOnTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
