package ucux.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import ucux.app.browser.v2.InnerBrowserActivity
import ucux.app.v4.activitys.entrance.LoginByTypeActivity
import ucux.app.v4.activitys.sys.DownloadApkActivity

/**
 * 创建并打开app级的界面.
 */
object AppActivityLauncher {

    /** 登录界面:[type]为运行类型(extra_type),[msg]为提示(extra_string). */
    fun newLoginIntent(ctx: Context, type: Int, msg: String): Intent =
            Intent(ctx, LoginByTypeActivity::class.java)
                    .putExtra("extra_type", type)
                    .putExtra("extra_string", msg)

    /** 下载最新版本的界面,[isForce]为强制更新. */
    fun newDownloadApkIntent(ctx: Context, isForce: Boolean): Intent = DownloadApkActivity.newIntent(ctx, isForce)

    /** 应用内浏览器. */
    fun newBrowserIntent(ctx: Context, url: String): Intent = InnerBrowserActivity.newIntent(ctx, url)
            .putExtra("extra_type", InnerBrowserActivity.TYPE_SERVER_MAINTAIN)

    /**
     * 打开界面:非activity的context使用新任务;[ignoreFocus]时登录界面不受当前界面影响,清除其上的界面.
     */
    fun startIntent(ctx: Context, intent: Intent, ignoreFocus: Boolean = false) {
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (ignoreFocus) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        ctx.startActivity(intent)
    }
}
