/*
 * Opens a screen that holds only the navigation bar, titled 我的管理; back finishes it.
 */
package ucux.app.v4.activitys.user.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import ucux.app.R
import ucux.frame.activity.base.BaseActivityWithSkin

/**
 * My management.
 */
class MineManagerActivity : BaseActivityWithSkin() {

    companion object {
        @JvmStatic
        fun newIntent(ctx: Context): Intent = Intent(ctx, MineManagerActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sys_nav_bar layout holds both navBack and navTitle, so it must be set before the
        // lookups below.
        setContentView(R.layout.sys_nav_bar)
        findViewById<View>(R.id.navBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.navTitle).text = "我的管理"
        applyThemeColorStatusBar()
    }
}
