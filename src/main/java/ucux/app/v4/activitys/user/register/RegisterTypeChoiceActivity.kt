package ucux.app.v4.activitys.user.register

import android.os.Bundle
import ucux.core.ui.plainScreen
import ucux.frame.activity.base.BaseActivityWithSkin

/**
 * 选择注册方式:extra_extra为登录界面已输入的账号.
 */
class RegisterTypeChoiceActivity : BaseActivityWithSkin() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        plainScreen("注册", intent.getStringExtra("extra_extra"))
    }
}
