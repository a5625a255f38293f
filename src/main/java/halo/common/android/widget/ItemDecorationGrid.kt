/*
 * Adds equal gaps between grid cells through item offsets only, given a column count and gap size
 * set on its Builder.
 */
package halo.common.android.widget

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Grid list spacing: equal-width columns, optionally with spacing at the left/right/top/bottom edges.
 */
class ItemDecorationGrid private constructor(private val spanCount: Int, private val space: Int,
                                             private val includeLREdge: Boolean,
                                             private val includeTBEdge: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // No adapter position, such as during a removal animation, leaves the offsets at zero.
        if (position < 0) return
        // The column comes from the position, so every item is assumed to take one column;
        // spanCount must be at least 1.
        val column = position % spanCount
        if (includeLREdge) {
            // Each cell's left plus right is the same, so columns stay equal. With 3 columns and
            // space 30 this gives 30/10, 20/20 and 10/30, and without edges 0/20, 10/10 and 20/0.
            outRect.left = space - column * space / spanCount
            outRect.right = (column + 1) * space / spanCount
        } else {
            outRect.left = column * space / spanCount
            outRect.right = space - (column + 1) * space / spanCount
        }
        // Top space goes only to the first row and only with TB edge; bottom space goes to every
        // later row, and to the first row too with TB edge.
        if (position < spanCount && includeTBEdge) outRect.top = space
        if (position >= spanCount || includeTBEdge) outRect.bottom = space
    }

    class Builder {
        private var spanCount = 1
        private var space = 0
        private var includeLREdge = false
        private var includeTBEdge = false

        fun setSpanCount(count: Int) = apply { spanCount = count }
        fun setSpaceSize(size: Int) = apply { space = size }
        fun setIncludeLREdge(include: Boolean) = apply { includeLREdge = include }
        fun setIncludeTBEdge(include: Boolean) = apply { includeTBEdge = include }
        /** Spacing shows the background; nothing is drawn. */
        fun setDrawLREdge(draw: Boolean) = this
        fun setDrawTBEdge(draw: Boolean) = this
        fun build(): RecyclerView.ItemDecoration = ItemDecorationGrid(spanCount, space, includeLREdge, includeTBEdge)
    }
}
