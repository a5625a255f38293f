/*
 * Fragment base that routes addSubscription to a SubscriptionDelegate and shows request states
 * through a dialog-backed baseView. The baseView holds at most one wait dialog, which the error
 * path either turns into an error through AppUtil.toError or dismisses. TryUI catches exceptions
 * and hands them to the CoreApp func delegate. onDestroy ends the subscriptions and hides any open
 * dialog before the superclass teardown.
 */
package ucux.frame.activity.base.impl

import andmy.pig.app.PigCacheableViewFragment
import rx.Subscription
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.core.app.CoreApp
import ucux.core.app.SubscriptionContainer
import ucux.frame.activity.base.BaseView
import ucux.frame.util.AppUtil

/**
 * App fragment base: subscriptions cancelled on destroy, request dialogs, screen error messages.
 */
abstract class UxFragment : PigCacheableViewFragment(), SubscriptionContainer {

    val subsDelegate = SubscriptionDelegate()

    /**
     * Shows the request state in a wait/error dialog.
     */
    val baseView: BaseView = object : BaseView {
        private var mDialog: SweetAlertDialog? = null

        override fun showRequestLoading(msg: String) {
            hideRequestLoading()
            // If no context is attached, the method returns early and mDialog stays null after the
            // hide above.
            mDialog = AppUtil.showLoading(context ?: return, msg)
        }

        override fun hideRequestLoading() {
            mDialog?.let { if (it.isShowing) it.dismiss() }
            mDialog = null
        }

        override fun showRequestError(value: Throwable?) {
            // The field is cleared before either branch uses the dialog, so a later
            // hideRequestLoading leaves that dialog alone.
            val dialog = mDialog
            mDialog = null
            // A null error only closes the wait dialog, and with no dialog nothing is shown.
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
     * Runs screen code, showing exceptions in a dialog.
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
