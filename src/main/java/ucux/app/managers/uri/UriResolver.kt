/*
 * Routes any link string. trySwitch normalises schema and prefixed links to the app schema,
 * resolver dispatches by kind, and resolveScheme maps schema uris to screens. An openweb link
 * recurses into resolver with its url parameter, so a page can open web pages, links or screens.
 */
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
 * Resolves in-app links: schema urls go to the router, web urls to the in-app browser, others to the system.
 */
object UriResolver {

    /** Prefix of in-app links in web pages, e.g. "@start://openweb?url=". */
    private const val PREFIX_START = "@start://"

    /**
     * Converts to a schema url; null if not an in-app link.
     */
    fun trySwitch(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        val lUrl = url.lowercase()
        // Matching ignores case, but the returned substring keeps the original case, and any text
        // before the schema is cut off.
        val index = lUrl.indexOf(UriConfig.SCHEMA.lowercase())
        if (index >= 0) return url.substring(index)
        val start = lUrl.indexOf(PREFIX_START)
        if (start >= 0) return UriConfig.SCHEMA + url.substring(start + PREFIX_START.length)
        return null
    }

    /**
     * Opens a url: an in-app link, a web url (in the in-app browser) or any other link via the system.
     */
    @JvmStatic
    fun resolver(ctx: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val schemeUrl = trySwitch(url)
        // Schema links win over the http checks, so an http url that contains the schema is routed
        // as a schema link.
        if (schemeUrl != null) {
            resolveScheme(ctx, Uri.parse(schemeUrl))
            return
        }
        val lUrl = url.lowercase()
        when {
            lUrl.startsWith("http") -> PBIntentUtl.runInnerBrowser(ctx, url)
            // Bare www links get an http prefix before they are opened.
            lUrl.startsWith("www") -> PBIntentUtl.runInnerBrowser(ctx, "http://$url")
            else -> CoreIntent.startIntentForUrlBySystemBrowser(ctx, url)
        }
    }

    private fun resolveScheme(ctx: Context, uri: Uri) {
        // openweb unwraps its url parameter and resolves it again. A missing parameter ends there,
        // because resolver returns on null.
        if ("openweb".equals(uri.host, true)) {
            resolver(ctx, uri.getQueryParameter("url"))
            return
        }
        // Parsed before the host check; a non-numeric or missing id gives null and falls through
        // to the router.
        val courseId = uri.getQueryParameter("id")?.toLongOrNull()
        if ("course".equals(uri.host, true) && courseId != null) {
            // Course detail: course/detail?id=
            CoreIntent.startActivitySafely(ctx, CourseInfoActivity.newIntent(ctx, courseId))
            return
        }
        val intent = UxRouter.toUxIntent(uri)
        // Checks that some activity can handle the routed intent before starting it, and shows an
        // alert otherwise.
        if (intent.resolveActivity(ctx.packageManager) == null) {
            AlertBuilder.showUnrecognizedActionAlert(ctx)
        } else {
            CoreIntent.startActivitySafely(ctx, intent)
        }
    }
}
