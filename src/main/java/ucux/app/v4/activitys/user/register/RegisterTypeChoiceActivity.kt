package ucux.app.v4.activitys.user.register

import android.os.Bundle
import ucux.core.ui.addButton
import ucux.core.ui.plainScreen
import ucux.frame.activity.base.BaseActivityWithSkin

/**
 * 选择注册方式:extra_extra为登录界面已输入的账号,带到所选的注册界面.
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
