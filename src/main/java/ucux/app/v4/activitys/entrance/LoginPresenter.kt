/*
 * Drives the login screen. The two entry methods record the account code and pass a token request
 * to startLogin. Its chain caches the token, then either raises a LoginException for an update
 * prompt or a first-device confirmation, or runs processLogin on the IO scheduler, with
 * LoginSubscriber receiving either outcome. continueLogin resumes after the first-device
 * confirmation, and onLogoClick is a separate click counter that opens the environment switch.
 */
package ucux.app.v4.activitys.entrance

import android.content.Context
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ucux.core.content.net.base.apiScheduler
import ucux.entity.base.AccessToken
import ucux.entity.base.VersionInfo
import ucux.enums.UpdateType
import ucux.frame.api.BaseApi
import ucux.frame.biz.CommonBiz
import ucux.mdl.personal.ui.entrance.LoginView
import ucux.mgr.cache.AppDataCache
import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException

class LoginPresenter(context: Context, override val view: LoginView) : LoginBasePresenter(context, view) {

    companion object {
        const val TARGET_COUNT = 5
    }

    internal var clickCnt = 0
    /**
     * Start of the current 1500 ms click window, which is measured from the first click and not
     * from the most recent one.
     */
    internal var firstClickMillis = 0L;
    var ucode: String = ""

    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class)
    fun startPasswordLogin(ucode: String, pwd: String) {
        // Must be set before startLogin, which reads ucode when it builds its LoginSubscriber.
        this.ucode = ucode
        startLogin(BaseApi.getAccessToken(ucode, BaseApi.wrapMd5Password(pwd)))
    }

    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class)
    fun startVerifyCodeLogin(ucode: String, verifyCode: String) {
        this.ucode = ucode
        startLogin(BaseApi.getAppTokenByVerifyCode(ucode, verifyCode))
    }

    /**
     * 继续登录：新设备首次登录时显示确认界面，否则执行登录后续处理
     *
     * @param token 登录成功后的token
     */
    fun continueLogin(token: AccessToken) {
        // A new device is always routed back to the confirmation view, so calling this method
        // never skips that step.
        if (token.IsFirstDev) {
            view.showFirstDevLoginView(ucode, token.Pwd, token)
            return
        }

        apiScheduler(processLogin(token))
                .subscribe(LoginSubscriber(context, ucode, token.Pwd, view, true));
    }

    /**
     * 检测更新，返回值决定是否更新；true：将会阻止程序继续向下执行，false；将继续下一步操作
     *
     * @param token token
     */
    fun checkUpdateVersion(token: AccessToken): Boolean {
        val info: VersionInfo = token.Ver
        // Force and Suggest both return true, so either prompt stops the login chain in startLogin
        // with an error.
        when (CommonBiz.checkUpdateVersion(info)) {
            UpdateType.Force -> {
                view.showForceUpdateVersion(token)
                return true
            }
            UpdateType.Suggest -> {
                view.showSuggestUpdateVersion(token)
                return true
            }
            else -> return false
        }
    }

    private fun startLogin(ob: Observable<AccessToken>) {
        // The password is not known until the token arrives, so it starts empty and is filled in
        // by setPwd inside the chain.
        val loginSubscriber = LoginSubscriber(context, ucode, "", view, false);
        apiScheduler(ob
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { token ->
                    loginSubscriber.setPwd(token.Pwd)
                    AppDataCache.instance().accessToken = token
                    if (checkUpdateVersion(token)) {
                        Observable.error(LoginException.createHasNewVersionException(token))
                    } else if (token.IsFirstDev) {
                        Observable.error(LoginException.createDeviceFirstLoginException(token))
                    } else {
                        Observable.just(token)
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap { token -> processLogin(token) })
                .subscribe(loginSubscriber)
    }

    /**
     * 连续点击LOGO以下代码中定义数量次后，显示环境切换
     */
    fun onLogoClick() {
        // Example: clicks at 0, 300, 600, 900 and 1200 ms take clickCnt from 1 to 5 and open the
        // switch, while a click at 1600 ms starts the count again at 1.
        if (System.currentTimeMillis() - firstClickMillis > 1500) {
            clickCnt = 1;
            firstClickMillis = System.currentTimeMillis()
        } else {
            clickCnt++
        }

        if (clickCnt < TARGET_COUNT) {
            return;
        } else {
            clickCnt = 0;
            view.showEnvironmentSwitch()
        }
    }
}
