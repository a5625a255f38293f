package ucux.app.v4.activitys.entrance

import android.content.Context
import rx.Subscriber
import ucux.mdl.personal.ui.entrance.LoginView
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.PBCache
import ucux.mgr.cache.UserCache

/**
 * 登录结果:成功时保存账号与密码(下次登录时预填),并保存会话.
 * [isContinue]为true时登录框已由界面显示,开始时不再显示.
 */
class LoginSubscriber(val context: Context, val ucode: String, private var pwd: String,
                      val view: LoginView, val isContinue: Boolean) : Subscriber<Any?>() {

    fun setPwd(pwd: String?) {
        this.pwd = pwd.orEmpty()
    }

    override fun onStart() {
        if (!isContinue) view.showLoginStart()
    }

    override fun onNext(t: Any?) {
    }

    override fun onCompleted() {
        val cache = AppDataCache.instance()
        PBCache.setLastLoginUserCode(ucode)
        PBCache.setLastLoginPsd(pwd)
        cache.setUserCode(ucode)
        cache.password = pwd
        cache.saveCache()
        UserCache.setLastLoginDate(cache.uid)
        view.showLoginSuccess()
    }

    override fun onError(e: Throwable) {
        if (e is LoginException) {
            // 有新版本时由更新提示继续,新设备首次登录转到验证界面
            if (e.isDeviceFirstLogin) view.showFirstDevLoginView(ucode, pwd, e.token)
            return
        }
        view.showLoginFailed(e)
    }
}
