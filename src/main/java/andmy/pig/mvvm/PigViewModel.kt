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
 * ViewModel base: destroyed with the screen, can ask the screen to go back, and manages a wait/error dialog.
 */
open class PigViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {

    /**
     * Asks the screen to go back; handled by PigActivity.
     */
    val onBackPressedEvent = SingleEvent()

    private var mDialog: SweetAlertDialog? = null

    fun onBackPressed() {
        onBackPressedEvent.value = Any()
    }

    /**
     * Shows the wait dialog.
     */
    fun asShowLoading(ctx: Context, msg: String) {
        asHideDialog()
        mDialog = AppUtil.showLoading(ctx, msg)
    }

    /**
     * Turns the wait dialog into an error message.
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
