package ucux.mdl.common.widget

import android.view.View

/**
 * 宽度为width,高度按16:9.
 */
fun View.applyScale16To9ByWidthLayoutParams(width: Int) {
    val lp = layoutParams ?: return
    lp.width = width
    lp.height = width * 9 / 16
    layoutParams = lp
}
