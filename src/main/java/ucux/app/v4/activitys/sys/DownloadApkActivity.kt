/*
 * Hosts DownloadAppFragment for this app's own id, in the fragment container of the native tab
 * layout.
 */
package ucux.app.v4.activitys.sys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ucux.app.R
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.lib.envir.AppConfigs

/**
 * App update: hosts [DownloadAppFragment], downloading the latest version of this app (AppConfigs.appId).
 */
class DownloadApkActivity : BaseActivityWithSkin() {

    companion object {
        /** The Boolean passed by the opener (true from the login screen's update prompt, false in the app), kept in the intent as is. */
        const val EXTRA_BOOLEAN = "extra_boolean"

        @JvmStatic
        fun newIntent(ctx: Context, flag: Boolean): Intent =
                Intent(ctx, DownloadApkActivity::class.java).putExtra(EXTRA_BOOLEAN, flag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_native_tab)
        // On recreation the fragment already in the container is kept, not replaced by a fresh
        // download screen.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, DownloadAppFragment.newInstance(AppConfigs.appId.toLong()))
                    .commit()
    }
}
