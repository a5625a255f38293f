/*
 * Shows one local image in a selectable grid cell and mirrors that image's selection state.
 * bindValue loads the picture and asks the listener which of the three HOLDER_TYPE modes applies
 * at this adapter position. In either choice mode a tappable group is shown, along with an overlay
 * and either an ordinal number or a tag icon. A tap reports the current state to the listener and
 * shows whatever new position it returns. Both calls read adapterPosition, so the holder must
 * already be attached to an adapter position.
 */
package ucux.app.pbcoms.imageprovider

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ucux.app.R
import ucux.core.integration.imageloader.ImageLoader
import ucux.frame.util.AppUtil

/**
 * lParams sizes the whole cell, while fParams is shared by the content image and the overlay so
 * the overlay covers the picture exactly.
 */
class ImageItemViewHolder(itemView: View, lParams: ViewGroup.LayoutParams, fParams: ViewGroup.LayoutParams, internal var mListener: ImageItemViewHolder.OnImageItemViewHolderListener) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var tvChoiceText: TextView
    var ivChoiceTag: ImageView
    var ivContent: ImageView
    var grpChoice: FrameLayout
    var vOverlay: View

    /**
     * Zero-based order of this item among chosen items, with any negative value meaning not
     * chosen. It is shown plus one, so 0 displays "1".
     */
    internal var choicePosition = -1
    internal var viewType = 0

    init {
        itemView.layoutParams = lParams
        ivContent = itemView.findViewById(R.id.img_content) as ImageView
        ivContent.layoutParams = fParams
        tvChoiceText = itemView.findViewById(R.id.iv_choice_text) as TextView
        ivChoiceTag = itemView.findViewById(R.id.iv_choice_tag) as ImageView
        grpChoice = itemView.findViewById(R.id.grp_choice) as FrameLayout
        grpChoice.setOnClickListener(this)
        vOverlay = itemView.findViewById(R.id.v_overlay)
        vOverlay.layoutParams = fParams
        // The tag starts hidden until setChoiceState picks which indicator the current mode uses.
        ivChoiceTag.visibility = View.GONE
    }

    override fun onClick(v: View) {
        try {
            // The listener receives whether the item is chosen now and returns the new position.
            // If it throws, the displayed state is left unchanged and the error is shown.
            setChoicePosition(mListener.onImageItemChoiceChanged(adapterPosition, choicePosition >= 0))
            // After a deselection in numbered mode, the remaining numbers can shift, for example
            // removing "2" of three leaves "3" needing to read "2", so the listener refreshes the
            // other cells.
            if (choicePosition < 0 && viewType == HOLDER_TYPE_CHOICE_TEXT) {
                mListener.refreshOtherChoiceTags()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.showExceptionMsg(v.context, e)

        }

    }

    fun bindValue(item: ImageItem) {
        ImageLoader.loadLocalNoAnim(item.Path, ivContent, R.drawable.ph_square_img)
        // The type is asked per position on every bind, so a recycled holder can change mode.
        viewType = mListener.getViewHolderType(adapterPosition)
        if (viewType != HOLDER_TYPE_IMAGE) {
            grpChoice.visibility = View.VISIBLE
            setChoicePosition(mListener.getImageItemChoicePosition(adapterPosition))
        } else {
            // Clearing the position keeps a recycled holder from carrying a stale selection into
            // image-only mode.
            choicePosition = -1
            vOverlay.visibility = View.GONE
            grpChoice.visibility = View.GONE
        }
    }

    fun setChoicePosition(choicePosition: Int) {
        this.choicePosition = choicePosition
        setChoiceState()
    }

    private fun setChoiceState() {
        // Only the choice-image mode uses the tag icon; every other type falls back to the number
        // text.
        if (viewType == HOLDER_TYPE_CHOICE_IMAGE) {
            tvChoiceText.visibility = View.GONE
            ivChoiceTag.visibility = View.VISIBLE
        } else {
            tvChoiceText.visibility = View.VISIBLE
            ivChoiceTag.visibility = View.GONE
        }
        if (choicePosition >= 0) {
            vOverlay.visibility = View.VISIBLE
            // The enabled flag is toggled on both indicators so each reflects the chosen state,
            // even the hidden one.
            ivChoiceTag.isEnabled = true
            tvChoiceText.isEnabled = true
            tvChoiceText.text = (choicePosition + 1).toString()
        } else {
            vOverlay.visibility = View.GONE
            tvChoiceText.isEnabled = false
            ivChoiceTag.isEnabled = false
            tvChoiceText.text = ""
        }
    }

    /**
     * onClick catches exceptions from onImageItemChoiceChanged, and bindValue calls the two
     * position queries.
     */
    interface OnImageItemViewHolderListener {
        @Throws(Exception::class)
        fun onImageItemChoiceChanged(position: Int, isChoice: Boolean): Int

        fun getViewHolderType(posion: Int): Int

        fun refreshOtherChoiceTags()

        fun getImageItemChoicePosition(position: Int): Int
    }

    companion object {
        const val HOLDER_TYPE_IMAGE = 0
        const val HOLDER_TYPE_CHOICE_IMAGE = 1
        const val HOLDER_TYPE_CHOICE_TEXT = 2
    }
}
