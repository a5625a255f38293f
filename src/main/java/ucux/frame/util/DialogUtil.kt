/*
 * Dismisses a dialog only when it is not null and is showing, so callers need no checks.
 */
package ucux.frame.util

import android.app.Dialog

/**
 * Dialog helpers.
 */
object DialogUtil {

    /** Closes a showing dialog; ignores null. */
    @JvmStatic
    fun hideDialog(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) dialog.dismiss()
    }
}
