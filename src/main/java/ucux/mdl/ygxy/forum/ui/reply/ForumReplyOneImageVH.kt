/*
 * Reply item that adds one thumbnail to the fields bound by ForumReplyNoImageVH. Tapping the
 * thumbnail opens the image viewer on the first image. Subclasses extend bindValue and override
 * onImageViewClick to support more thumbnails.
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

internal open class ForumReplyOneImageVH(itemView: View) : ForumReplyNoImageVH(itemView) {
    val image1: ImageView = itemView.findViewById(R.id.ygxy_forum_thumb_item_id_image1)

    init {
        image1.setOnClickListener { onImageViewClick(it) }
    }

    override fun bindValue(data: ForumVM) {
        super.bindValue(data)
        
        val imgs = data.vmImageContents
        // A null or empty image list passes null to load, so the thumbnail gets no image instead
        // of failing.
        image1.load(imgs?.firstOrNull()?.thumb320, Ygxy.centerCropAndRoundingImageLoadOptions)
    }

    protected open fun onImageViewClick(v: View) {
        val ctx = v.context
        try {
           // mData comes from the superclass. With no data or no images, the tap is ignored.
           this.mData?.vmImageContents?.firstOrNull()?.apply {
               ImageViewer.execImageViewer(v.context, this)
           }
        } catch (e: Exception) {
            CoreApp.instance().funcDelegate.alertException(ctx, e)
        }
    }
}
