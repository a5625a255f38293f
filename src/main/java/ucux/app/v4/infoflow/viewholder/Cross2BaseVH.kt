/*
 * Holds the horizontal RecyclerView with id recycler, and shares the given pool so the inner lists
 * of many rows can reuse each other's item views; subclasses fill the list in bindData.
 * itemImageWidth is fixed when the holder is built: for example, a 1080px screen with 24px gaps
 * gives (1080 - 72) / 2 = 504px.
 */
package ucux.app.v4.infoflow.viewholder

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import ucux.app.R
import ucux.app.v4.infoflow.viewmodel.BaseTempleVM

/**
 * Horizontal list row: inner lists share a viewPool; about two items per screen.
 */
open class Cross2BaseVH(itemView: View, inflater: LayoutInflater, viewPool: RecyclerView.RecycledViewPool)
    : RecyclerView.ViewHolder(itemView) {

    val recycler: RecyclerView = itemView.findViewById(R.id.recycler)

    /**
     * Image width per item: screen width less three gaps, halved.
     */
    val itemImageWidth: Int = itemView.resources.let {
        (it.displayMetrics.widthPixels - 3 * it.getDimensionPixelSize(R.dimen.info_flow_item_space)) / 2
    }

    init {
        recycler.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        recycler.setRecycledViewPool(viewPool)
    }

    open fun bindData(data: BaseTempleVM) {
    }
}
