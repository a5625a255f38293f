/*
 * Row of stage indicator images bound to a ViewPager whose adapter is a GrowthPagerAdapter. setup
 * builds one image per page and marks the current page. A page listener then calls select on each
 * change, and select picks each image's resource from that stage's GrowthPageData.
 */
package ucux.mdl.ygxy.study.growth

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import halo.common.android.listener.LiteOnPageChangeListener
import halo.common.android.util.dip

/**
 * Growth stage indicator: one ring per stage, the current stage shown as a dot.
 */
class GrowthPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var mAdapter: GrowthPagerAdapter? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setup(viewPager: ViewPager) {
        // Does nothing unless the pager already has a GrowthPagerAdapter, so the adapter must be
        // set first.
        val adapter = viewPager.adapter as? GrowthPagerAdapter ?: return
        mAdapter = adapter
        // Clears earlier images so that setup can rebuild the row.
        removeAllViews()
        // Each image is 12dp square with 6dp on each side, so neighbouring images sit 12dp apart.
        val size = dip(context, 12)
        val margin = dip(context, 6)
        for (i in 0 until adapter.count) {
            addView(ImageView(context), LayoutParams(size, size).apply { setMargins(margin, 0, margin, 0) })
        }
        select(viewPager.currentItem)
        viewPager.addOnPageChangeListener(object : LiteOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun select(position: Int) {
        val datas = mAdapter?.datas ?: return
        // childCount equals the adapter count set in setup, so datas[i] stays in range while datas
        // does not change. A position that matches no child shows every stage as a ring.
        for (i in 0 until childCount) {
            (getChildAt(i) as ImageView).setImageResource(
                    if (i == position) datas[i].indicatorOverlapping else datas[i].indicatorStroke)
        }
    }
}
