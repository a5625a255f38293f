package ucux.core.content.rout

import andmy.coreCtx
import android.content.Intent
import android.net.Uri
import ucux.core.ui.ViewImageFragment

/**
 * 应用内链接的路由:已登记的host打开对应界面(uri作为data,id参数作为extra_data),其它交给能处理该链接的本应用界面.
 */
object UxRouter {

    /** host对应的界面类名(core层不引用app层的类). */
    private val routes = mapOf("album" to "ucux.app.activitys.AlbumActivity",
            "course" to "ucux.app.v4.infoflow.course.CourseInfoActivity",
            "video" to "ucux.share.mediaplayer.MediaPlayerActivity")

    @JvmStatic
    fun toUxIntent(uri: Uri): Intent {
        // The image page (image?url=) is a fragment shown in the container screen.
        if ("image".equals(uri.host, true)) return ViewImageFragment.newIntent(coreCtx, uri)
        val cls = routes[uri.host.orEmpty().lowercase()]
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // 链接的id参数(如 course/detail?id=12)作为界面的"extra_data"
        uri.takeIf { it.isHierarchical }?.getQueryParameter("id")?.toLongOrNull()?.let { intent.putExtra("extra_data", it) }
        return if (cls != null) intent.setClassName(coreCtx, cls) else intent.setPackage(coreCtx.packageName)
    }
}
