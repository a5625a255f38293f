/*
 * Open TabLayout listener with empty callbacks; it can be used as is or subclassed for single
 * events.
 */
package halo.common.android.listener

import android.support.design.widget.TabLayout

/**
 * Empty TabLayout tab listener; override only what is needed.
 */
open class LiteOnTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
