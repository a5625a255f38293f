package halo.common.android.listener

import android.support.v4.view.ViewPager

/**
 * 空实现的ViewPager页面监听,子类只覆写需要的方法.
 */
abstract class LiteOnPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
