/*
 * Handles the end of a login stream. Emitted items are ignored; only completion saves the account,
 * password and session and then reports success to the view. On error, a LoginException either
 * sends the user to device verification or ends quietly, and any other error is shown as a login
 * failure.
 */
package ucux.app.v4.activitys.entrance

import android.content.Context
import rx.Subscriber
import ucux.mdl.personal.ui.entrance.LoginView
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.PBCache
import ucux.mgr.cache.UserCache

/**
 * Login result: on success saves account and password (prefilled next time) and the session.
 * With [isContinue] true the screen already shows the login dialog, so it is not shown at the start.
 */
class LoginSubscriber(val context: Context, val ucode: String, private var pwd: String,
                      val view: LoginView, val isContinue: Boolean) : Subscriber<Any?>() {

    /**
     * A null password is stored as an empty string.
     */
    fun setPwd(pwd: String?) {
        this.pwd = pwd.orEmpty()
    }

    override fun onStart() {
        // The login dialog opens when the subscription starts, unless the screen already showed
        // it.
        if (!isContinue) view.showLoginStart()
    }

    override fun onNext(t: Any?) {
    }

    override fun onCompleted() {
        val cache = AppDataCache.instance()
        // The last account and password are saved to PBCache so the login screen can prefill them;
        // the session cache gets the same values before it is saved.
        PBCache.setLastLoginUserCode(ucode)
        PBCache.setLastLoginPsd(pwd)
        cache.setUserCode(ucode)
        cache.password = pwd
        cache.saveCache()
        // This runs after saveCache and uses the uid held in the cache.
        UserCache.setLastLoginDate(cache.uid)
        view.showLoginSuccess()
    }

    override fun onError(e: Throwable) {
        if (e is LoginException) {
            // A new version continues via the update prompt; a first login on a new device goes to verification
            if (e.isDeviceFirstLogin) view.showFirstDevLoginView(ucode, pwd, e.token)
            return
        }
        view.showLoginFailed(e)
    }
}
