package ucux.app.managers.uri

import android.content.Context
import android.net.Uri
import ucux.app.utils.PBIntentUtl
import ucux.app.v4.infoflow.course.CourseInfoActivity
import ucux.core.content.CoreIntent
import ucux.core.content.rout.UxRouter
import ucux.core.mgr.AlertBuilder
import ucux.lib.config.UriConfig

/**
 * 应用内链接的解析:schema地址交给路由,网页地址用内部浏览器打开,其它交给系统.
 */
object UriResolver {

    /** 网页中的应用内链接前缀,如"@start://openweb?url=". */
    private const val PREFIX_START = "@start://"

    /**
     * 转换为schema地址;不是应用内链接时返回null.
     */
    fun trySwitch(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        val lUrl = url.lowercase()
        val index = lUrl.indexOf(UriConfig.SCHEMA.lowercase())
        if (index >= 0) return url.substring(index)
        val start = lUrl.indexOf(PREFIX_START)
        if (start >= 0) return UriConfig.SCHEMA + url.substring(start + PREFIX_START.length)
        return null
    }

    /**
     * 打开url:应用内链接、网页地址(用内部浏览器)或交给系统的其它链接.
     */
    @JvmStatic
    fun resolver(ctx: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val schemeUrl = trySwitch(url)
        if (schemeUrl != null) {
            resolveScheme(ctx, Uri.parse(schemeUrl))
            return
        }
        val lUrl = url.lowercase()
        when {
            lUrl.startsWith("http") -> PBIntentUtl.runInnerBrowser(ctx, url)
            lUrl.startsWith("www") -> PBIntentUtl.runInnerBrowser(ctx, "http://$url")
            else -> CoreIntent.startIntentForUrlBySystemBrowser(ctx, url)
        }
    }

    private fun resolveScheme(ctx: Context, uri: Uri) {
        if ("openweb".equals(uri.host, true)) {
            resolver(ctx, uri.getQueryParameter("url"))
            return
        }
        val courseId = uri.getQueryParameter("id")?.toLongOrNull()
        if ("course".equals(uri.host, true) && courseId != null) {
            // 课程详情:course/detail?id=
            CoreIntent.startActivitySafely(ctx, CourseInfoActivity.newIntent(ctx, courseId))
            return
        }
        val intent = UxRouter.toUxIntent(uri)
        if (intent.resolveActivity(ctx.packageManager) == null) {
            AlertBuilder.showUnrecognizedActionAlert(ctx)
        } else {
            CoreIntent.startActivitySafely(ctx, intent)
        }
    }
}
