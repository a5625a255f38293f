/*
 * Shows image items in a grid of square cells and sends each cell's choice events to an
 * OnImageChoiceListener, which owns the chosen state. Every view holder created here gets the
 * shared delegateListener. When one cell's choice changes, refreshOtherChoiceTags walks the
 * tracked holders and asks the listener again for each bound item's choice position, so the other
 * visible cells update their tags. Cell size and holder type are fixed at construction, from the
 * width argument and the listener.
 */
package ucux.app.pbcoms.imageprovider

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout

import halo.common.android.adapter.QuickRecycleAdapter2

import ucux.app.R

/**
 * itemWidth sets both the width and the height of every cell. mListener must already answer
 * viewHolderType when the constructor runs, because init reads it.
 */
class ImageItemGridAdapter @JvmOverloads constructor(
    context: Context,
    imgs: List<ImageItem> = ArrayList<ImageItem>(),
    itemWidth: Int = ImageItemGridAdapter.getDefaultWidth(context),
    internal var mListener: OnImageChoiceListener) : QuickRecycleAdapter2<ImageItem, ImageItemViewHolder>(context, imgs) {
    /**
     * Holds the holders created while viewHolderType is not HOLDER_TYPE_IMAGE.
     * refreshOtherChoiceTags iterates this list, and entries are only ever added to it.
     */
    private val holders by lazy { ArrayList<ImageItemViewHolder>() }

    internal var delegateListener: ImageItemViewHolder.OnImageItemViewHolderListener = object : ImageItemViewHolder.OnImageItemViewHolderListener {
        @Throws(Exception::class)
        override fun onImageItemChoiceChanged(position: Int, isChoice: Boolean): Int {
            val item = getItem(position)
            // The listener decides the toggle from the item alone, and its result is returned as
            // the cell's new choice position. Exceptions from the listener propagate to the
            // holder.
            return mListener.changeAlbumItemChoice(item)
        }

        override fun getImageItemChoicePosition(position: Int): Int {
            return mListener.containsChoiceItem(getItem(position))
        }

        override fun getViewHolderType(posion: Int): Int {
            return this@ImageItemGridAdapter.viewHolderType
        }

        override fun refreshOtherChoiceTags() {
            // Sync the choice tag of every tracked holder with the listener's current state
            for (holder in holders) {
                val adapterPosition = holder.adapterPosition
                // A negative adapterPosition means the holder is not bound to an item right now
                // (RecyclerView.NO_POSITION), so there is no item to look up.
                if (adapterPosition >= 0) {
                    val imageItemChoicePosition = getImageItemChoicePosition(adapterPosition)
                    // Only holders whose tag differs are updated, so unchanged cells are not
                    // reset.
                    if (holder.choicePosition != imageItemChoicePosition) {
                        holder.setChoicePosition(imageItemChoicePosition)
                    }
                }
            }
        }
    }


    internal val lParams: AbsListView.LayoutParams
    internal val fParams: FrameLayout.LayoutParams
    internal var viewHolderType: Int
    internal val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(mCtx)
        lParams = AbsListView.LayoutParams(itemWidth, itemWidth)
        fParams = FrameLayout.LayoutParams(itemWidth, itemWidth)
        // Read once here, so later changes to the listener's value take effect only if this var is
        // reassigned.
        viewHolderType = mListener.viewHolderType
    }

    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): ImageItemViewHolder {
        val root = inflater.inflate(R.layout.adapter_image_item_grid, parent, false)

        return ImageItemViewHolder(root, lParams, fParams, delegateListener).also {
            // With HOLDER_TYPE_IMAGE no holders are tracked, so refreshOtherChoiceTags updates nothing.
            if (viewHolderType != ImageItemViewHolder.HOLDER_TYPE_IMAGE) {
                holders.add(it)
            }
        }
    }

    override fun onBindViewHolder(imageItemViewHolder: ImageItemViewHolder, position: Int) {
        imageItemViewHolder.bindValue(getItem(position))
    }

    companion object {
        @JvmStatic
        private fun getDefaultWidth(context: Context): Int {
            val space = context.resources.getDimensionPixelSize(R.dimen.spacing_tiny)
            // Three columns with four gaps, both edges included. For a 1080 px screen with 6 px
            // spacing: (1080 - 24) / 3 = 352 px per cell.
            return (context.resources.displayMetrics.widthPixels - space * 4) / 3
        }
    }

    interface OnImageChoiceListener {
        fun containsChoiceItem(data: ImageItem): Int

        /**添加或移除状态,返回内部最新position
         */
        @Throws(Exception::class)
        fun changeAlbumItemChoice(data: ImageItem): Int

        val viewHolderType: Int
    }
}
