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
 * 菜单列表的分割线:[check]决定某位置的条目下方是否画线.
 */
class MenuItemDecoration private constructor(private val check: (Int) -> Boolean,
                                             private val height: Int,
                                             private val leftInset: Int,
                                             color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    companion object {
        /** 除最后一项外,每项下方都画线. */
        @JvmStatic
        fun createCheck(adapter: RecyclerView.Adapter<*>): (Int) -> Boolean = { it < adapter.itemCount - 1 }

        /** [fullWidth]为false时分割线从图标右侧开始. */
        @JvmStatic
        fun create(ctx: Context, check: (Int) -> Boolean, fullWidth: Boolean): RecyclerView.ItemDecoration {
            val density = ctx.resources.displayMetrics.density
            return MenuItemDecoration(check, Math.max(1, density.toInt()),
                    if (fullWidth) 0 else (52 * density).toInt(),
                    ContextCompat.getColor(ctx, R.color.settings_divider))
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, 0, 0, if (position >= 0 && check(position)) height else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0 || !check(position)) continue
            val top = child.bottom.toFloat()
            c.drawRect((parent.paddingLeft + leftInset).toFloat(), top,
                    (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
