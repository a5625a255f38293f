package ucux.mdl.personal.ui.entrance

/**
 * 获取验证码按钮的状态.
 */
interface VerifyCodeView {
    fun setCodeButtonState(enable: Boolean, content: String)
}
