/*
 * Extends the two-image row with a third thumbnail and widens the click handler to cover all
 * three. bindValue adds the third image after the parents bind the first two. A tap opens the
 * viewer on up to three images, starting at the tapped one, and any exception goes to the app's
 * alertException.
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

class ForumHomeThreeImageVH(itemView: View) : ForumHomeTwoImageVH(itemView) {

    val image3: ImageView = itemView.findViewById(R.id.ygyx_comm_home_item_id_image3)

    init {
        image3.setOnClickListener { onImageViewClick(it) }
    }

    override fun onImageViewClick(v: View) {
        val context = v.context
        try {
            // The viewer gets the first three images (or all, when fewer), in the same order as the
            // thumbnails.
            val images = mData?.vmImageContents?.take(3)
            if (images!=null){
                // Maps the tapped view to its list position: image2 gives 1, image3 gives 2, and
                // image1 or any other id gives 0. So tapping the third thumbnail opens the viewer
                // on the third image.
                val index = when          {
                    v.id == R.id.ygyx_comm_home_item_id_image2 -> 1
                    v.id == R.id.ygyx_comm_home_item_id_image3 -> 2
                    else -> 0
                }
                ImageViewer.execImageViewer(v.context,images,index)
            }

        } catch (e: Exception) { CoreApp.instance().funcDelegate.alertException(context, e) }
    }

    override fun bindValue(data: ForumVM) {
        super.bindValue(data)
        // getOrNull keeps posts with fewer than three images from throwing, and null is then
        // passed to load.
        image3.load(data.vmImageContents?.getOrNull(2)?.getThumb320(), Ygxy.centerCropAndRoundingImageLoadOptions)
    }


}
