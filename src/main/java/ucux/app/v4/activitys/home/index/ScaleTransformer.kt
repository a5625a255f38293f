/*
 * Shrinks pages as they move away from the centre of the ViewPager, down to 80% at one page width
 * or more. The position is shifted by left padding divided by client width. With 100 px left
 * padding and 800 px client width, the centred page's 0.125 becomes 0.
 */
package ucux.app.v4.activitys.home.index

import android.support.v4.view.ViewPager
import android.view.View

/**
 * Page transition that shrinks side pages; position is corrected by the ViewPager's left padding so the centred page is 0.
 */
class ScaleTransformer(private val viewPager: ViewPager) : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val clientWidth = viewPager.measuredWidth - viewPager.paddingLeft - viewPager.paddingRight
        val offset = if (clientWidth > 0) position - viewPager.paddingLeft.toFloat() / clientWidth else position
        // At an offset of 0.5 the scale is 0.8 + 0.2 × 0.5 = 0.9.
        val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1f, Math.abs(offset)))
        page.scaleX = scale
        page.scaleY = scale
    }

    companion object {
        private const val MIN_SCALE = 0.8f
    }
}
