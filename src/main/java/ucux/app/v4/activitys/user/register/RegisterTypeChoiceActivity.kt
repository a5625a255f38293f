/*
 * Reads the extra_extra string from the starting intent, builds a plain screen titled 注册 with it,
 * and adds one button that opens invite-code sign-up, passing along the same value even when it is
 * null.
 */
package ucux.app.v4.activitys.user.register

import android.os.Bundle
import ucux.core.ui.addButton
import ucux.core.ui.plainScreen
import ucux.frame.activity.base.BaseActivityWithSkin

/**
 * Choose how to sign up: extra_extra is the account typed on the login screen, passed to the chosen sign-up screen.
 */
class RegisterTypeChoiceActivity : BaseActivityWithSkin() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val phone = intent.getStringExtra("extra_extra")
        plainScreen("注册", phone).addButton("邀请码注册") {
            startActivity(RegisterByInviteCodeActivity.newIntent(this, phone))
        }
    }
}
