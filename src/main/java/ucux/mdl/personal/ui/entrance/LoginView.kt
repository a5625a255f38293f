/*
 * Login screen callbacks. The update prompts and the first-device prompt receive the obtained
 * token, and showLoginProcess reports step process out of total.
 */
package ucux.mdl.personal.ui.entrance

import ucux.entity.base.AccessToken

/**
 * Login screen: update, new device, progress and result during login.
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
