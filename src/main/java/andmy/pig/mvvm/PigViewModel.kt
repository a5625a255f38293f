package andmy.pig.mvvm

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.frame.util.AppUtil

/**
 * ViewModel基类:随界面生命周期销毁,可请求界面返回,并管理一个等待/错误提示框.
 */
open class PigViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {

    /**
     * 请求界面执行返回操作,由PigActivity处理.
     */
    val onBackPressedEvent = SingleEvent()

    private var mDialog: SweetAlertDialog? = null

    fun onBackPressed() {
        onBackPressedEvent.value = Any()
    }

    /**
     * 显示等待框
     */
    fun asShowLoading(ctx: Context, msg: String) {
        asHideDialog()
        mDialog = AppUtil.showLoading(ctx, msg)
    }

    /**
     * 把等待框变为错误提示
     */
    fun asToErrorDialog(e: Throwable?) {
        if (e == null) {
            asHideDialog()
            return
        }
        AppUtil.toError(mDialog, e)
        mDialog = null
    }

    fun asHideDialog() {
        mDialog?.let { if (it.isShowing) it.dismiss() }
        mDialog = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        asHideDialog()
    }
}
