/*
 * Sizes a view to a 16:9 box derived from its width.
 */
package ucux.mdl.common.widget

import android.view.View

/**
 * Sets the width to [width] and the height to 9/16 of it.
 */
fun View.applyScale16To9ByWidthLayoutParams(width: Int) {
    val lp = layoutParams ?: return
    lp.width = width
    // Integer division truncates, so a width of 1080 gives a height of 607.
    lp.height = width * 9 / 16
    layoutParams = lp
}
