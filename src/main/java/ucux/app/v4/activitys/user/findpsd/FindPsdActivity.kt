/*
 * Shows a plain text view with a 找回密码 heading and the account passed in through the intent.
 */
package ucux.app.v4.activitys.user.findpsd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import ucux.frame.activity.base.BaseActivityWithSkin

/**
 * Password recovery: shows the account typed on the login screen.
 */
class FindPsdActivity : BaseActivityWithSkin() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "找回密码"
        setContentView(TextView(this).apply {
            // The padding is 48 raw pixels on each side, not density-scaled dp.
            setPadding(48, 48, 48, 48)
            // A missing account extra shows an empty account.
            text = "找回密码\n账号：${intent.getStringExtra("extra_string").orEmpty()}"
        })
    }

    companion object {
        @JvmStatic
        fun newIntent(ctx: Context, account: String): Intent =
                Intent(ctx, FindPsdActivity::class.java).putExtra("extra_string", account)
    }
}
