/*
 * Abstract ViewPager page listener with every callback empty, so subclasses override only the ones
 * they use.
 */
package halo.common.android.listener

import android.support.v4.view.ViewPager

/**
 * Empty ViewPager page listener; subclasses override only what they need.
 */
abstract class LiteOnPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
