/*
 * Converts album items to image contents by path and opens the shared image viewer at the given
 * position. A null activity does nothing.
 */
package ucux.app.pbcoms

import android.app.Activity
import ucux.app.pbcoms.imageprovider.ImageItem
import ucux.core.component.imagebrowser.ImageViewer
import ucux.entity.content.ImageContent

/**
 * Entry point of the shared components.
 */
object PbComUtil {

    /** Browses album images from [position]. */
    @JvmStatic
    fun runAlbumPhotoScan(activity: Activity?, position: Int, items: List<ImageItem>) {
        activity ?: return
        ImageViewer.execImageViewer(activity, items.map { ImageContent(it.Path, null) }, position)
    }
}
