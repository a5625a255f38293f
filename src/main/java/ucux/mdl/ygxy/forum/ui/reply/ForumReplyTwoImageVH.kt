/*
 * Adds a second thumbnail to the one-image reply row. Binding loads image 1 of the item, and a tap
 * on either image opens the image viewer on the first two images.
 */
package ucux.mdl.ygxy.forum.ui.reply

import UCUX.APP.R

import android.view.View
import android.widget.ImageView

import ucux.core.app.CoreApp
import ucux.core.component.imagebrowser.ImageViewer
import ucux.core.integration.imageloader.v2.load
import ucux.entity.content.thumb320
import ucux.mdl.ygxy.Ygxy
import ucux.mdl.ygxy.forum.viewmodel.ForumVM

/**
 * Reply row with two images; clicking an image browses the first two from it.
 */
internal open class ForumReplyTwoImageVH(itemView: View) : ForumReplyOneImageVH(itemView) {
    val image2: ImageView = itemView.findViewById(R.id.ygxy_forum_thumb_item_id_image2)

    init {
        image2.setOnClickListener { onImageViewClick(it) }
    }

    override fun bindValue(data: ForumVM) {
        super.bindValue(data)
        // getOrNull gives null instead of throwing when the item has fewer than two images.
        image2.load(data.vmImageContents?.getOrNull(1)?.thumb320, Ygxy.centerCropAndRoundingImageLoadOptions)
    }

    override fun onImageViewClick(v: View) {
        try {
            // take(2) limits the viewer to what the row shows. A tap on image2 opens at index 1
            // and any other view opens at index 0, so with three images a tap on image2 shows the
            // second of two.
            this.mData?.vmImageContents?.take(2)?.let {
                ImageViewer.execImageViewer(v.context, it, if (v.id == R.id.ygxy_forum_thumb_item_id_image2) 1 else 0)
            }
        } catch (e: Exception) {
            // Errors from opening the viewer are shown as an alert, so the click does not crash.
            CoreApp.instance().funcDelegate.alertException(v.context, e)
        }
    }
}
