/*
 * Puts a gap of size px between items of a linear list and fills it with one colour.
 * getItemOffsets reserves the gap before each item, and onDraw paints the reserved area.
 * Orientation is given here, not read from the layout manager, so it must match the list.
 */
package halo.common.android.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Solid-colour gaps in a linear list: orientation is the list's; with includeEdge also before the first and after the last item.
 */
class ItemDecorationLinearColor @JvmOverloads constructor(
        private val size: Int,
        color: Int,
        private val orientation: Int = LinearLayoutManager.VERTICAL,
        private val includeEdge: Boolean = false) : RecyclerView.ItemDecoration() {

    private val mPaint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // For example, size 10 with 3 vertical items: without edges, items 1 and 2 get 10 above;
        // with edges, item 0 also gets 10 above and item 2 also gets 10 below.
        val before = if (position > 0 || includeEdge) size else 0
        val after = if (includeEdge && position == last) size else 0
        if (orientation == LinearLayoutManager.HORIZONTAL) outRect.set(before, 0, after, 0)
        else outRect.set(0, before, 0, after)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Decorated bounds include every decoration's offsets, so the painted bands cover the
        // whole space between child and decorated edge, drawn under the items.
        val lm = parent.layoutManager ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val left = lm.getDecoratedLeft(child).toFloat()
            val top = lm.getDecoratedTop(child).toFloat()
            val right = lm.getDecoratedRight(child).toFloat()
            val bottom = lm.getDecoratedBottom(child).toFloat()
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                c.drawRect(left, top, child.left.toFloat(), bottom, mPaint)
                c.drawRect(child.right.toFloat(), top, right, bottom, mPaint)
            } else {
                c.drawRect(left, top, right, child.top.toFloat(), mPaint)
                c.drawRect(left, child.bottom.toFloat(), right, bottom, mPaint)
            }
        }
    }
}
