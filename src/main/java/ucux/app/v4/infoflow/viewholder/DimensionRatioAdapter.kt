/*
 * Keeps one width:height ratio, 1:1 until setDimensionRation is called, for subclasses to apply to
 * each item's image; setting it does not refresh rows that are already bound.
 */
package ucux.app.v4.infoflow.viewholder

import android.content.Context
import android.support.v7.widget.RecyclerView
import halo.common.android.adapter.QuickRecycleAdapter

/**
 * List adapter showing every item's image at one aspect ratio.
 */
abstract class DimensionRatioAdapter<T, VH : RecyclerView.ViewHolder>(ctx: Context) : QuickRecycleAdapter<T, VH>(ctx) {

    var mRatioWidth: Int = 1
        private set
    var mRatioHeight: Int = 1
        private set

    fun setDimensionRation(ratioWidth: Int, ratioHeight: Int) {
        mRatioWidth = ratioWidth
        mRatioHeight = ratioHeight
    }
}
