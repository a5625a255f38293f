/*
 * Adds one thumbnail to the forum home row. bindValue lets the parent bind first, then loads the
 * first image's getThumb320 thumbnail with center-crop and rounding, and a tap opens that image in
 * ImageViewer. The two- and three-image holders override onImageViewClick, so this listener
 * reaches the most derived handler.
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

open class ForumHomeOneImageVH(itemView: View) : ForumHomeNoImageVH(itemView) {

    val image1: ImageView = itemView.findViewById(R.id.ygyx_comm_home_item_id_image1)

    init {
        image1.setOnClickListener { onImageViewClick(it) }
    }

    override fun bindValue(data: ForumVM) {
        super.bindValue(data)
        image1.load(data.vmImageContents?.firstOrNull()?.getThumb320(), Ygxy.centerCropAndRoundingImageLoadOptions)
    }

    protected open fun onImageViewClick(v: View) {
        val context = v.context
        try {
            val image = mData?.vmImageContents?.firstOrNull()
            // A post without images, or a holder not yet bound, gives a null image here, so the
            // tap does nothing.
            if (image!=null){
                ImageViewer.execImageViewer(v.context,image)
            }

        } catch (e: Exception) { CoreApp.instance().funcDelegate.alertException(context, e) }
    }
}
