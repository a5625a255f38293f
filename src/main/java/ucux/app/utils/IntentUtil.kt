/*
 * Static launchers callable from Java. Each builds an explicit intent, or calls a screen's own
 * newIntent factory, and starts it from the given context. runLoginActy adds the caller's flags
 * unchanged, and runSubmitPhoActivity passes the typed account as extra_extra. sendTopic starts no
 * screen and only hands the topic to FBlogBiz.
 */
package ucux.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import ucux.app.biz.FBlogBiz
import ucux.app.v4.activitys.entrance.LoginByTypeActivity
import ucux.app.v4.activitys.home.HomeActivity
import ucux.app.v4.activitys.sys.DownloadApkActivity
import ucux.app.v4.activitys.user.register.RegisterTypeChoiceActivity
import ucux.model.sns.fblog.Topic

/**
 * Opens the app's screens.
 */
object IntentUtil {

    /**
     * Starts the home screen with a plain explicit intent and no flags, so the context's back
     * stack stays below it.
     */
    @JvmStatic
    fun runHomeActy(ctx: Context) = ctx.startActivity(Intent(ctx, HomeActivity::class.java))

    /** Opens the login screen; [flags] are intent flags. */
    @JvmStatic
    fun runLoginActy(ctx: Context, flags: Int) =
            ctx.startActivity(Intent(ctx, LoginByTypeActivity::class.java).addFlags(flags))

    /** Downloads the latest version; [isForce] for a forced update. */
    @JvmStatic
    fun runDownloadApkActy(ctx: Context, isForce: Boolean) = ctx.startActivity(DownloadApkActivity.newIntent(ctx, isForce))

    /** Sign-up: submit the phone number first; [phone] is the account already typed. */
    @JvmStatic
    fun runSubmitPhoActivity(act: Activity, phone: String) =
            act.startActivity(Intent(act, RegisterTypeChoiceActivity::class.java).putExtra("extra_extra", phone))

    /** Sends a circle topic in the background, showing the result as a message. */
    @JvmStatic
    fun sendTopic(act: Activity, topic: Topic) = FBlogBiz.sendTopic(act, topic)

    /** Message settings. */
    @JvmStatic
    fun runMsgSettingActy(ctx: Context) = ctx.startActivity(ucux.app.v4.activitys.user.mine.MsgSettingActivity.newIntent(ctx))

    /** Clear cache. */
    @JvmStatic
    fun runClearCacheActy(ctx: Context) = ctx.startActivity(Intent(ctx, ucux.app.v4.activitys.sys.ClearCacheActivity::class.java))

    /** Help/about. */
    @JvmStatic
    fun runHelpActy(ctx: Context) = ctx.startActivity(Intent(ctx, ucux.app.v4.activitys.sys.HelpActivity::class.java))
}
