/*
 * Shows toasts, error dialogs and wait dialogs through AlertBuilder and SweetAlertDialog, turning
 * exceptions into text with ExceptionUtil.getMessage. A wait dialog from showLoading is later
 * changed in place by toError or toSuccess instead of being replaced.
 */
package ucux.frame.util

import android.app.Activity
import android.content.Context
import android.widget.Toast
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.core.mgr.AlertBuilder
import ucux.core.util.ExceptionUtil

/**
 * Common messages on screens.
 */
object AppUtil {

    @JvmStatic
    fun showToast(ctx: Context?, msg: String?) {
        // With a null context, nothing is shown.
        ctx ?: return
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
    }

    /** Shows the exception message in an error dialog. */
    @JvmStatic
    fun showExceptionMsg(ctx: Context?, e: Throwable?) {
        // A null context returns before any message is built. A null exception shows a fixed
        // unknown-error text.
        showExceptionMsg(ctx ?: return, if (e == null) "未知异常" else ExceptionUtil.getMessage(e))
    }

    @JvmStatic
    fun showExceptionMsg(ctx: Context, msg: String?) {
        AlertBuilder.buildAlert(ctx, msg, null, true, true, true, SweetAlertDialog.ERROR_TYPE)
    }

    /** Screen setup failed: shows a message, then closes the screen. */
    @JvmStatic
    fun onActivityLoadError(activity: Activity, e: Throwable) {
        // The application context is used so the toast is not tied to the activity that finishes
        // on the next line.
        showToast(activity.applicationContext, ExceptionUtil.getMessage(e))
        activity.finish()
    }

    @JvmStatic
    fun showLoading(ctx: Context, msg: String): SweetAlertDialog = AlertBuilder.buildLoadingAlert(ctx, msg)

    /** Turns the wait dialog into an error message. */
    @JvmStatic
    fun toError(dialog: SweetAlertDialog?, e: Throwable) {
        dialog ?: return
        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
        // Clearing the confirm listener drops any action set earlier for the wait or success
        // state.
        dialog.setContentText(ExceptionUtil.getMessage(e)).setConfirmText("确定").setConfirmClickListener(null)
        dialog.setCancelable(true)
        // A dialog that was already dismissed is shown again, so the user still sees the result.
        if (!dialog.isShowing) dialog.show()
    }

    /** Turns the wait dialog into a success message. */
    @JvmStatic
    fun toSuccess(dialog: SweetAlertDialog?, msg: String, confirmText: String, cancelable: Boolean,
                  listener: SweetAlertDialog.OnSweetClickListener?) {
        dialog ?: return
        dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
        dialog.setContentText(msg).setConfirmText(confirmText).setConfirmClickListener(listener)
        dialog.setCancelable(cancelable)
        if (!dialog.isShowing) dialog.show()
    }
}
