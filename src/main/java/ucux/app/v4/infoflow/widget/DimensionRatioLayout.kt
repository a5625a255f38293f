/*
 * Sizes itself to a width:height ratio. setDimensionRatio stores the ratio and requests a new
 * layout only when the ratio changes, and onMeasure turns the given width into an exact height.
 */
package ucux.app.v4.infoflow.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * FrameLayout whose height follows an aspect ratio.
 */
class DimensionRatioLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var mRatioWidth = 0
    private var mRatioHeight = 0

    fun setDimensionRatio(ratioWidth: Int, ratioHeight: Int) {
        if (ratioWidth == mRatioWidth && ratioHeight == mRatioHeight) return
        mRatioWidth = ratioWidth
        mRatioHeight = ratioHeight
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // If either part of the ratio is 0 or less, as it is at the start, normal FrameLayout
        // measuring is used.
        if (mRatioWidth <= 0 || mRatioHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Integer division rounds down: a width of 1000 at 16:9 gives 1000 * 9 / 16 = 562.
        val height = width * mRatioHeight / mRatioWidth
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
