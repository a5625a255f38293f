/*
 * Adds a top offset to each catalogue row and paints that offset in a divider colour. The first
 * row gets none, unit rows get the info_flow_item_space gap and lesson rows get 1px.
 * getItemOffsets and onDraw both use spaceOf, so the reserved space and the painted strip always
 * match.
 */
package ucux.app.v4.infoflow.course

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import ucux.app.R

/**
 * Study page catalogue spacing: a gap before each unit (but the first), 1px dividers between lessons.
 */
class CourseStudyCatelogItemDecoration(ctx: Context, private val adapter: CSCtlAdapter) : RecyclerView.ItemDecoration() {

    private val mUnitSpace = ctx.resources.getDimensionPixelSize(R.dimen.info_flow_item_space)
    private val mPaint = Paint().apply { color = ContextCompat.getColor(ctx, R.color.course_divider) }

    private fun spaceOf(position: Int): Int = when {
        // NO_POSITION (-1), returned for a child that has no adapter position, also lands here, so
        // such a child gets no gap.
        position <= 0 || position >= adapter.itemCount -> 0
        adapter.getItem(position) is CourseUnitData -> mUnitSpace
        else -> 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, spaceOf(parent.getChildAdapterPosition(view)), 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val space = spaceOf(parent.getChildAdapterPosition(child))
            // The strip fills the offset area directly above the child, between the parent's left
            // and right padding.
            if (space > 0) c.drawRect(parent.paddingLeft.toFloat(), (child.top - space).toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), child.top.toFloat(), mPaint)
        }
    }
}
