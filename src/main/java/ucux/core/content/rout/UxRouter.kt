/*
 * Builds the Intent for an in-app link. An image host goes to ViewImageFragment's intent unless
 * newIntent throws IllegalArgumentException. Every other link gets a VIEW intent carrying the uri
 * and a numeric id as extra_data. That intent is pinned to the screen class mapped for its host,
 * or else to this app's package.
 */
package ucux.core.content.rout

import andmy.coreCtx
import android.content.Intent
import android.net.Uri
import ucux.core.ui.ViewImageFragment

/**
 * Router for in-app links: registered hosts open their screen (uri as data, id parameter as extra_data); others go to a screen of this app that handles the link.
 */
object UxRouter {

    /** Screen class names by host (the core layer doesn't reference app-layer classes). */
    private val routes = mapOf("album" to "ucux.app.activitys.AlbumActivity",
            "course" to "ucux.app.v4.infoflow.course.CourseInfoActivity",
            "video" to "ucux.share.mediaplayer.MediaPlayerActivity")

    @JvmStatic
    fun toUxIntent(uri: Uri): Intent {
        // The image page (image?url=) is a fragment shown in the container screen.
        if ("image".equals(uri.host, true)) try {
            return ViewImageFragment.newIntent(coreCtx, uri)
        } catch (e: IllegalArgumentException) {
            // No url: newIntent refuses the link, and it is not routed (no screen handles it).
        }
        // Host matching ignores case, so "Course" finds the course screen; a missing host becomes
        // empty and matches nothing.
        val cls = routes[uri.host.orEmpty().lowercase()]
        // A non-numeric id such as "abc" adds no extra_data, and an opaque uri is never queried
        // for one.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The link's id parameter (e.g. course/detail?id=12) becomes the screen's "extra_data"
        uri.takeIf { it.isHierarchical }?.getQueryParameter("id")?.toLongOrNull()?.let { intent.putExtra("extra_data", it) }
        return if (cls != null) intent.setClassName(coreCtx, cls) else intent.setPackage(coreCtx.packageName)
    }
}
