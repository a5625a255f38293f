package ucux.app.pbcoms

import android.app.Activity
import ucux.app.pbcoms.imageprovider.ImageItem
import ucux.core.component.imagebrowser.ImageViewer
import ucux.entity.content.ImageContent

/**
 * 公共组件的入口.
 */
object PbComUtil {

    /** 从[position]开始浏览相册图片. */
    @JvmStatic
    fun runAlbumPhotoScan(activity: Activity?, position: Int, items: List<ImageItem>) {
        activity ?: return
        ImageViewer.execImageViewer(activity, items.map { ImageContent(it.Path, null) }, position)
    }
}
