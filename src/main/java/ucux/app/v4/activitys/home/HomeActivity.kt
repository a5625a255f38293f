package ucux.app.v4.activitys.home

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.lib.envir.AppConfigs

/**
 * Home screen after login.
 */
class HomeActivity : BaseActivityWithSkin() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = AppConfigs.appName
            gravity = Gravity.CENTER
        })
        applyThemeColorStatusBar()
    }
}
