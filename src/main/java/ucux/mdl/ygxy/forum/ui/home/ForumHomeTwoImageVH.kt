/*
 * Adds a second thumbnail to the one-image row and makes either thumbnail open the viewer on the
 * first two images, at the tapped one. bindValue calls up the chain first, so the parent's views
 * are bound before the second image loads.
 */
package ucux.mdl.ygxy.forum.ui.home

import UCUX.APP.R

import android.view.View
import android.widget.ImageView

import ucux.core.app.CoreApp
import ucux.core.component.imagebrowser.ImageViewer
import ucux.core.integration.imageloader.v2.load
import ucux.entity.content.getThumb320
import ucux.mdl.ygxy.Ygxy
import ucux.mdl.ygxy.forum.viewmodel.ForumVM

open class ForumHomeTwoImageVH(itemView: View) : ForumHomeOneImageVH(itemView) {

    val image2: ImageView = itemView.findViewById(R.id.ygyx_comm_home_item_id_image2)

    init {
        // Both listeners call the overridable onImageViewClick when clicked, so in a
        // ForumHomeThreeImageVH they reach its three-image handler.
        image1.setOnClickListener { onImageViewClick(it) }
        image2.setOnClickListener { onImageViewClick(it) }
    }

    override fun bindValue(data: ForumVM) {
        super.bindValue(data)
        image2.load(data.vmImageContents?.getOrNull(1)?.getThumb320(), Ygxy.centerCropAndRoundingImageLoadOptions)
    }

    override fun onImageViewClick(v: View) {
        val context = v.context
        try {
            val images = mData?.vmImageContents?.take(2)
            if (images!=null){
                // Any view other than image2, including image1, opens at index 0. take(2) returns
                // fewer items when the post has fewer images.
                ImageViewer.execImageViewer(v.context,images,if (v.id == R.id.ygyx_comm_home_item_id_image2) 1 else 0)
            }

        } catch (e: Exception) { CoreApp.instance().funcDelegate.alertException(context, e) }
    }
}
