package ucux.mdl.personal.ui.entrance

import ucux.entity.base.AccessToken

/**
 * 登录界面:登录过程中的更新、新设备、进度与结果.
 */
interface LoginView {
    fun showSuggestUpdateVersion(token: AccessToken)
    fun showForceUpdateVersion(token: AccessToken)
    fun showFirstDevLoginView(ucode: String, pwd: String, token: AccessToken)
    fun showLoginProcess(process: Int, total: Int)
    fun showLoginStart()
    fun showLoginSuccess()
    fun showLoginFailed(e: Throwable)
    fun showEnvironmentSwitch()
}
