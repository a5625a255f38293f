/*
 * Sends the launch screen on to either the login flow or the home screen, whichever the base class
 * chooses, and finishes itself so Back does not return here.
 */
package ucux.app

import android.content.Intent
import android.os.Bundle
import ucux.app.v4.activitys.entrance.LoginByTypeActivity
import ucux.app.v4.activitys.home.HomeActivity
import ucux.mdl.personal.ui.entrance.BaseLauncherActivity

/**
 * The app's launch screen.
 */
class LauncherActivity : BaseLauncherActivity() {

    override fun renderLoginView(bundle: Bundle?) {
        val intent = Intent(this, LoginByTypeActivity::class.java)
        // Extras from the base class, when given, reach the login screen unchanged.
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    override fun renderHomeView() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
