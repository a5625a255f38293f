/*
 * Reports a contacts reload through a progress dialog it is given. At the start the dialog opens
 * and cannot be cancelled, on success it closes and a toast confirms, and on failure
 * AppUtil.toError receives the dialog and the error.
 */
package ucux.app.v4.activitys.common.menudisplay

import android.app.Activity
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.app.components.ReloadContactDataRunnalbe
import ucux.frame.app.toast
import ucux.frame.util.AppUtil

/**
 * Contact reload progress: shows [pd] at the start, closes it with a message on success, shows the error in [pd] on failure.
 */
class ReloadContactsListener(private val ctx: Activity, private val pd: SweetAlertDialog) :
        ReloadContactDataRunnalbe.OnReloadListener {

    override fun onReloadStart() {
        pd.setContentText("正在刷新通讯录，请稍后...")
        // Cancelling is turned off so the user cannot close the dialog while the reload is still
        // running.
        pd.setCancelable(false)
        pd.show()
    }

    override fun onReloadSuccess(count: Int) {
        // The dialog is closed only if it is showing, so success can arrive even after it has
        // already been closed.
        if (pd.isShowing) pd.dismiss()
        ctx.toast("通讯录已刷新")
    }

    override fun onReloadError(e: Throwable) = AppUtil.toError(pd, e)
}
