package ucux.frame.activity.base.impl

import andmy.pig.app.PigCacheableViewFragment
import rx.Subscription
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.core.app.CoreApp
import ucux.core.app.SubscriptionContainer
import ucux.frame.activity.base.BaseView
import ucux.frame.util.AppUtil

/**
 * 应用片段基类:订阅随片段销毁取消,请求提示框,界面异常提示.
 */
abstract class UxFragment : PigCacheableViewFragment(), SubscriptionContainer {

    val subsDelegate = SubscriptionDelegate()

    /**
     * 以等待框/错误框显示请求状态.
     */
    val baseView: BaseView = object : BaseView {
        private var mDialog: SweetAlertDialog? = null

        override fun showRequestLoading(msg: String) {
            hideRequestLoading()
            mDialog = AppUtil.showLoading(context ?: return, msg)
        }

        override fun hideRequestLoading() {
            mDialog?.let { if (it.isShowing) it.dismiss() }
            mDialog = null
        }

        override fun showRequestError(value: Throwable?) {
            val dialog = mDialog
            mDialog = null
            if (value == null) {
                dialog?.dismiss()
            } else if (dialog != null) {
                AppUtil.toError(dialog, value)
            } else {
                AppUtil.showExceptionMsg(context ?: return, value)
            }
        }
    }

    override fun addSubscription(s: Subscription) = subsDelegate.addSubscription(s)

    /**
     * 执行界面代码,异常以提示框显示.
     */
    fun TryUI(code: () -> Unit) {
        try {
            code()
        } catch (e: Exception) {
            val ctx = context ?: return
            CoreApp.instance().funcDelegate.alertException(ctx, e)
        }
    }

    override fun onDestroy() {
        subsDelegate.unsubscribe()
        baseView.hideRequestLoading()
        super.onDestroy()
    }
}
