/*
 * Sends the SMS code used to log in and drives the send button's countdown through the view. A
 * valid phone starts a request on the io thread; on success the button counts down 60 seconds
 * through MSCountDownTimerManager, and on failure it is unlocked again. The owner must call
 * onDestroy to cancel the request and detach the timer listener.
 */
package ucux.app.v4.activitys.entrance

import halo.common.android.content.countdown.MSCountDownTimerListener
import halo.common.android.content.countdown.MSCountDownTimerManager
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ucux.app.managers.InputChecker
import ucux.core.app.CoreApp
import ucux.core.util.ExceptionUtil
import ucux.frame.api.UserApi
import ucux.frame.util.AppUtil
import ucux.mdl.personal.ui.entrance.VerifyCodeView

/**
 * Gets the login SMS code: after sending, the button counts down 60 seconds.
 */
class VerifyCodePresenter(val view: VerifyCodeView) : MSCountDownTimerListener {
    /**
     * This is the request currently running. It is cancelled before a new one starts, so only the
     * latest result changes the button.
     */
    private var subscription: Subscription? = null
    /**
     * The timer is keyed by phone number, and this key is needed to remove the listener later.
     */
    private var timerKey: String? = null

    fun getInnerVerifyCode(phone: String) {
        if (!InputChecker.isValidTelNumber(phone)) {
            AppUtil.showToast(CoreApp.instance(), "请输入合法的手机号。")
            return
        }
        view.setCodeButtonState(false, "正在发送...")
        subscription?.unsubscribe()
        subscription = UserApi.getVerifyCodeAsync(UserApi.CODE_TYPE_LOGIN, phone, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppUtil.showToast(CoreApp.instance(), "验证码已发送")
                    // The listener is removed from the previous phone's timer before this one
                    // starts, so two countdowns never update the button at once.
                    timerKey?.let { MSCountDownTimerManager.getInstance().removeListener(it, this) }
                    timerKey = "login_code_$phone"
                    MSCountDownTimerManager.getInstance().start(60 * 1000L, 1000L, timerKey!!, this, false, true)
                }, { e ->
                    view.setCodeButtonState(true, "获取验证码")
                    AppUtil.showToast(CoreApp.instance(), ExceptionUtil.getMessage(e))
                })
    }

    override fun onMSCDTimerCreate() {
        view.setCodeButtonState(false, "重新获取(60秒)")
    }

    override fun onMSCDTimerTick(millisUntilFinished: Long, finishTimes: Long, intervalInFuture: Long) {
        // The seconds left come from millisUntilFinished divided by the tick interval, so 45000 ms
        // at 1000 ms per tick shows 45 seconds.
        view.setCodeButtonState(false, "重新获取(${millisUntilFinished / intervalInFuture}秒)")
    }

    override fun onMSCDTimerFinish() {
        view.setCodeButtonState(true, "重新获取")
    }

    fun onDestroy() {
        subscription?.unsubscribe()
        timerKey?.let { MSCountDownTimerManager.getInstance().removeListener(it, this) }
    }
}
