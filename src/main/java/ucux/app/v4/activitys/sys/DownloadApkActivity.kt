package ucux.app.v4.activitys.sys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ucux.core.ui.plainScreen
import ucux.frame.activity.base.BaseActivityWithSkin

/**
 * 下载最新版本的界面,extra_boolean为强制更新.
 */
class DownloadApkActivity : BaseActivityWithSkin() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        plainScreen("版本更新")
    }

    companion object {
        @JvmStatic
        fun newIntent(ctx: Context, isForce: Boolean): Intent =
                Intent(ctx, DownloadApkActivity::class.java).putExtra("extra_boolean", isForce)
    }
}
