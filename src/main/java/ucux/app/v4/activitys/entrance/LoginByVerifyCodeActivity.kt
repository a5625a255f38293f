package ucux.app.v4.activitys.entrance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import ucux.entity.base.AccessToken
import ucux.frame.activity.base.BaseActivityWithSkin

/**
 * Verification screen for a first login on a new device: shows the account to verify.
 */
class LoginByVerifyCodeActivity : BaseActivityWithSkin() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ucode = intent.getStringExtra("extra_string").orEmpty()
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = "账号 $ucode 首次在此设备登录，需要验证手机号。"
        })
    }

    companion object {
        @JvmStatic
        fun newIntent(ctx: Context, ucode: String, pwd: String, token: AccessToken): Intent =
                Intent(ctx, LoginByVerifyCodeActivity::class.java).putExtra("extra_string", ucode)
    }
}
