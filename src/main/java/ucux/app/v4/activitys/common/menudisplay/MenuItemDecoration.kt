/*
 * Draws a thin line under menu rows and leaves room for it. The check function picks which adapter
 * positions get a line. getItemOffsets makes space below each chosen row, and onDraw paints a
 * rectangle in that same space. The factory works out the line's thickness, inset and colour from
 * the screen density and resources.
 */
package ucux.app.v4.activitys.common.menudisplay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import ucux.app.R

/**
 * Menu list divider: [check] decides whether the item at a position gets a line below.
 */
class MenuItemDecoration private constructor(private val check: (Int) -> Boolean,
                                             private val height: Int,
                                             private val leftInset: Int,
                                             color: Int) : RecyclerView.ItemDecoration() {

    /**
     * The paint is built once and reused for every line drawn.
     */
    private val paint = Paint().apply { this.color = color }

    /**
     * createCheck reads itemCount each time the check runs, so after the list changes, the row
     * that counts as last follows along. For example, with 5 items only positions 0 to 3 get a
     * line.
     */
    companion object {
        /** A line below every item but the last. */
        @JvmStatic
        fun createCheck(adapter: RecyclerView.Adapter<*>): (Int) -> Boolean = { it < adapter.itemCount - 1 }

        /** With [fullWidth] false the divider starts right of the icon. */
        @JvmStatic
        fun create(ctx: Context, check: (Int) -> Boolean, fullWidth: Boolean): RecyclerView.ItemDecoration {
            // The line is at least 1 px thick. A density of 0.75 truncates to 0, so it is raised
            // to 1; a density of 3 gives 3 px. The inset is 52 dp, so a density of 2 gives 104 px.
            val density = ctx.resources.displayMetrics.density
            return MenuItemDecoration(check, Math.max(1, density.toInt()),
                    if (fullWidth) 0 else (52 * density).toInt(),
                    ContextCompat.getColor(ctx, R.color.settings_divider))
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view being removed has no adapter position and returns a negative number, so it gets
        // no space and is never passed to check.
        val position = parent.getChildAdapterPosition(view)
        // Only the bottom offset is set. This gives the line a strip below the row that no other
        // row covers.
        outRect.set(0, 0, 0, if (position >= 0 && check(position)) height else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0 || !check(position)) continue
            // The line starts at the child's bottom edge and is height pixels tall, so it fills
            // exactly the space reserved in getItemOffsets.
            val top = child.bottom.toFloat()
            c.drawRect((parent.paddingLeft + leftInset).toFloat(), top,
                    (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
