package ucux.core.content.rout

import andmy.coreCtx
import android.content.Intent
import android.net.Uri

/**
 * 应用内链接的路由:已登记的host打开对应界面(uri作为data),其它交给能处理该链接的本应用界面.
 */
object UxRouter {

    /** host对应的界面类名(core层不引用app层的类). */
    private val routes = mapOf("album" to "ucux.app.activitys.AlbumActivity")

    @JvmStatic
    fun toUxIntent(uri: Uri): Intent {
        val cls = routes[uri.host.orEmpty().lowercase()]
        val intent = Intent(Intent.ACTION_VIEW, uri)
        return if (cls != null) intent.setClassName(coreCtx, cls) else intent.setPackage(coreCtx.packageName)
    }
}
