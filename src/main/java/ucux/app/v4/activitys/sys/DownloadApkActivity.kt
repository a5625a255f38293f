package ucux.app.v4.activitys.sys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ucux.app.R
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.lib.envir.AppConfigs

/**
 * 应用升级:承载[DownloadAppFragment],下载本应用(AppConfigs.appId)的最新版本.
 */
class DownloadApkActivity : BaseActivityWithSkin() {

    companion object {
        /** 打开者传入的Boolean(登录界面的更新提示为true,app内为false),原样保留在intent中. */
        const val EXTRA_BOOLEAN = "extra_boolean"

        @JvmStatic
        fun newIntent(ctx: Context, flag: Boolean): Intent =
                Intent(ctx, DownloadApkActivity::class.java).putExtra(EXTRA_BOOLEAN, flag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_native_tab)
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, DownloadAppFragment.newInstance(AppConfigs.appId.toLong()))
                    .commit()
    }
}
