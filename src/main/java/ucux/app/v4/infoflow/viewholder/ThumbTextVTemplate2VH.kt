/*
 * Shows a template's items as a list of thumbnail cards in the recycler inherited from
 * Cross2BaseVH. bindData lets the base class bind first. Then, only for a ThumbTextVTemplate2VM,
 * it compares the new item list with the cached one and passes the ratio and items to the adapter
 * only when they differ. The adapter inflates one InnerVH per card and binds it with the adapter's
 * current ratio. Tapping a card runs that item's action, and any exception is reported through the
 * app's function delegate.
 */
package ucux.app.v4.infoflow.viewholder

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import halo.common.util.contentEquals
import kotlinx.android.synthetic.main.info_flow_item_thumb_text_v_template_2_item.view.*
import ucux.app.R
import ucux.app.v4.infoflow.viewmodel.BaseTempleVM
import ucux.app.v4.infoflow.viewmodel.InfoFlowVItem2VM
import ucux.app.v4.infoflow.viewmodel.ThumbTextVTemplate2VM
import ucux.core.app.CoreApp
import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.mdl.ygxy.Ygxy

class ThumbTextVTemplate2VH(itemView: View, inflater: LayoutInflater, viewPool: RecyclerView.RecycledViewPool)
    : Cross2BaseVH(itemView, inflater, viewPool) {

    private class InnerVH(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Holds the item last bound, so a click acts on what the card shows now; it stays null
         * before the first bind, and a click then does nothing.
         */
        private var mData: InfoFlowVItem2VM? = null

        init {
            itemView.setOnClickListener(this)
        }

        fun bindData(data: InfoFlowVItem2VM, ratioWidth: Int, ratioHeight: Int) {
            mData = data
            itemView.imageLayout.setDimensionRatio(ratioWidth, ratioHeight)
            loadImageUrl(itemView.image, data.vmThumb, Ygxy.imagePlaceholder)
            itemView.imageLayer.alpha = data.vmLayerTransparency
            // INVISIBLE rather than GONE keeps the text's space in the layout, so cards with and
            // without a title line up the same.
            if (data.vmTitle.isNullOrEmpty()) {
                itemView.imageTitle.visibility = View.INVISIBLE
            } else {
                itemView.imageTitle.visibility = View.VISIBLE
                itemView.imageTitle.text = data.vmTitle
            }
            if (data.vmThumbBottomDesc.isNullOrEmpty()) {
                itemView.imageDesc.visibility = View.INVISIBLE
            } else {
                itemView.imageDesc.visibility = View.VISIBLE
                itemView.imageDesc.text = data.vmThumbBottomDesc
            }
            itemView.title.text = data.vmSubTitle
            itemView.countText.text = data.vmTextBottomDesc
        }

        override fun onClick(v: View) {
            val ctx = v.context
            // Exceptions thrown by the action are shown to the user with alertException instead of
            // escaping the click handler.
            try {
                mData?.execVmAction(v.context)
            } catch (e: Exception) {
                CoreApp.instance().funcDelegate.alertException(ctx, e)
            }
        }
    }

    private val mAdapter = object : DimensionRatioAdapter<InfoFlowVItem2VM, InnerVH>(itemView.context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerVH {
            val li = mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = li.inflate(R.layout.info_flow_item_thumb_text_v_template_2_item, parent, false)
            val params = view.layoutParams ?: ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.width = itemImageWidth
            return InnerVH(view)
        }

        override fun onBindViewHolder(holder: InnerVH, position: Int) {
            holder.bindData(getItem(position), mRatioWidth, mRatioHeight)
        }

        // Every position reports the same view type, so all cards are treated as one kind of view.
        override fun getItemViewType(position: Int): Int {
            return 500
        }
    }

    private var mCacheItems: List<InfoFlowVItem2VM>? = null

    /**
     * Inflates the container layout against group without attaching it, so the RecyclerView can
     * add the view itself.
     */
    constructor(inflater: LayoutInflater, group: ViewGroup?, viewPool: RecyclerView.RecycledViewPool)
    : this(inflater.inflate(R.layout.info_flow_item_recycler_with_title, group, false), inflater, viewPool)

    override fun bindData(data: BaseTempleVM) {
        super.bindData(data)
        if (data is ThumbTextVTemplate2VM) {
            // Rebinding identical contents is skipped, so the adapter is not reset each time the
            // same data scrolls back into view.
            if (!(data.vmItems contentEquals mCacheItems)) {
                mCacheItems = data.vmItems
                // The ratio is set before replaceAll so that the cards bound by the replacement
                // use the new ratio.
                mAdapter.setDimensionRation(data.vmRatioWidth, data.vmRatioHeight)
                mAdapter.replaceAll(mCacheItems)
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so mAdapter already
     * exists when this block attaches it.
     */
    init {
        super.recycler.adapter = mAdapter
    }
}
