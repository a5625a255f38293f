/*
 * Three-thumbnail reply item built on the two-image holder. It adds image3 and overrides
 * onImageViewClick. Because the inherited image1 listener calls that open method, taps on image1
 * also reach this override and open one viewer over the first three images.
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

internal class ForumReplyThreeImageVH(itemView: View) : ForumReplyTwoImageVH(itemView) {
    val image3: ImageView = itemView.findViewById(R.id.ygxy_forum_thumb_item_id_image3)

    init {
        image3.setOnClickListener { onImageViewClick(it) }
    }

    /**
     * Opens the viewer on the first three images (fewer when there are fewer), starting at the
     * tapped one. For example, image2 starts at index 1 and image3 at index 2.
     */
    override fun onImageViewClick(v: View) {
        val ctx = v.context
        try {
            // take(3) matches the viewer to the three thumbnails shown. With two images, for
            // example, the viewer gets a two-item list.
            this.mData?.vmImageContents?.take(3)?.apply {
                val index = when (v.id) {
                    R.id.ygxy_forum_thumb_item_id_image2 -> 1
                    R.id.ygxy_forum_thumb_item_id_image3 -> 2
                    else -> 0
                }
                ImageViewer.execImageViewer(v.context, this, index)
            }
        } catch (e: Exception) {
            CoreApp.instance().funcDelegate.alertException(ctx, e)
        }
    }

    override fun bindValue(data: ForumVM) {
        super.bindValue(data)

        val imgs = data.vmImageContents
        // The third thumbnail shows the image at index 2. With fewer than three images, getOrNull
        // gives null and load receives no URL.
        image3.load(imgs?.getOrNull(2)?.thumb320, Ygxy.centerCropAndRoundingImageLoadOptions)
    }

}
