package ucux.frame.util

import android.app.Activity
import android.content.Context
import android.widget.Toast
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.core.mgr.AlertBuilder
import ucux.core.util.ExceptionUtil

/**
 * 界面上常用的提示.
 */
object AppUtil {

    @JvmStatic
    fun showToast(ctx: Context?, msg: String?) {
        ctx ?: return
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
    }

    /** 以错误提示框显示异常信息. */
    @JvmStatic
    fun showExceptionMsg(ctx: Context?, e: Throwable?) {
        showExceptionMsg(ctx ?: return, if (e == null) "未知异常" else ExceptionUtil.getMessage(e))
    }

    @JvmStatic
    fun showExceptionMsg(ctx: Context, msg: String?) {
        AlertBuilder.buildAlert(ctx, msg, null, true, true, true, SweetAlertDialog.ERROR_TYPE)
    }

    /** 界面初始化失败:提示后关闭界面. */
    @JvmStatic
    fun onActivityLoadError(activity: Activity, e: Throwable) {
        showToast(activity.applicationContext, ExceptionUtil.getMessage(e))
        activity.finish()
    }

    @JvmStatic
    fun showLoading(ctx: Context, msg: String): SweetAlertDialog = AlertBuilder.buildLoadingAlert(ctx, msg)

    /** 把等待框变为错误提示. */
    @JvmStatic
    fun toError(dialog: SweetAlertDialog?, e: Throwable) {
        dialog ?: return
        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
        dialog.setContentText(ExceptionUtil.getMessage(e)).setConfirmText("确定").setConfirmClickListener(null)
        dialog.setCancelable(true)
        if (!dialog.isShowing) dialog.show()
    }

    /** 把等待框变为成功提示. */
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
