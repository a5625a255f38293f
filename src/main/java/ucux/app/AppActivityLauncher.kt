/*
 * Builds intents for the login, update download and in-app browser screens, and starts any intent
 * with the flags the context and caller need.
 */
package ucux.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import ucux.app.browser.v2.InnerBrowserActivity
import ucux.app.v4.activitys.entrance.LoginByTypeActivity
import ucux.app.v4.activitys.sys.DownloadApkActivity

/**
 * Creates and opens app-level screens.
 */
object AppActivityLauncher {

    /** Login screen: [type] is the run type (extra_type), [msg] a message (extra_string). */
    fun newLoginIntent(ctx: Context, type: Int, msg: String): Intent =
            Intent(ctx, LoginByTypeActivity::class.java)
                    .putExtra("extra_type", type)
                    .putExtra("extra_string", msg)

    /** Screen that downloads the latest version; [isForce] for a forced update. */
    fun newDownloadApkIntent(ctx: Context, isForce: Boolean): Intent = DownloadApkActivity.newIntent(ctx, isForce)

    /** In-app browser. */
    fun newBrowserIntent(ctx: Context, url: String): Intent = InnerBrowserActivity.newIntent(ctx, url)
            .putExtra("extra_type", InnerBrowserActivity.TYPE_SERVER_MAINTAIN)

    /**
     * Opens a screen: a non-activity context uses a new task; with [ignoreFocus] the login screen ignores the current screen and clears those above it.
     */
    fun startIntent(ctx: Context, intent: Intent, ignoreFocus: Boolean = false) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; the flags
        // are added to the caller's intent itself.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // CLEAR_TOP finishes the screens above the target when it is already in the task.
        if (ignoreFocus) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        ctx.startActivity(intent)
    }
}
