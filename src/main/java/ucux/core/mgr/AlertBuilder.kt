/*
 * Builds the app's dialogs on a SweetAlertDialog base, plus a plain option list and an update
 * prompt held in a DialogFragment. The button extension turns an AlertButton pair into a confirm
 * or cancel button. Every buildAlert overload funnels into the JvmStatic one. The single-button
 * variant calls it with autoShow off so it can change the type and the touch-outside behaviour
 * before showing.
 */
package ucux.core.mgr

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.text.Html
import self.lucio.component.sweetdialog.SweetAlertDialog

/**
 * A label paired with what a tap does; the handler receives the dialog, so it decides for itself
 * whether to close it.
 */
typealias AlertButton = Pair<String, ((SweetAlertDialog) -> Unit)?>

/**
 * Creates the app's dialogs in one place. A button with a null click handler only closes the dialog.
 */
object AlertBuilder {

    private fun SweetAlertDialog.button(button: AlertButton?, confirm: Boolean): SweetAlertDialog {
        if (button == null) return this
        // When a handler is given, invoke returns Unit, not null, so the dismiss after the elvis
        // never runs and the handler must close the dialog itself.
        val listener = SweetAlertDialog.OnSweetClickListener { dialog ->
            button.second?.invoke(dialog) ?: dialog.dismiss()
        }
        return if (confirm) setConfirmText(button.first).setConfirmClickListener(listener)
        else setCancelText(button.first).setCancelClickListener(listener)
    }

    /**
     * Dialog: with [showCancel] true, "cancel" shows even without [negativeButton].
     */
    @JvmStatic
    @JvmOverloads
    fun buildAlert(ctx: Context, msg: String?, title: String? = null,
                   positiveButton: AlertButton? = null,
                   negativeButton: AlertButton? = null,
                   showCancel: Boolean = false,
                   cancelable: Boolean = true,
                   autoShow: Boolean = true): SweetAlertDialog {
        // The positive side always gets a button, falling back to a default confirm label with no
        // handler. The negative side appears only when it is passed or when showCancel is set.
        val dialog = SweetAlertDialog(ctx, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(title.orEmpty())
                .setContentText(msg.orEmpty())
                .button(positiveButton ?: ("确定" to null), true)
                .button(negativeButton ?: (if (showCancel) "取消" to null else null), false)
        dialog.setCancelable(cancelable)
        if (autoShow) dialog.show()
        return dialog
    }

    /** OK/cancel dialog. */
    fun buildAlert(ctx: Context, msg: String?, confirm: AlertButton, cancel: AlertButton?, show: Boolean): SweetAlertDialog =
            buildAlert(ctx, msg, null, confirm, cancel, false, true, show)

    /** Single-button dialog of the given type (a SweetAlertDialog type). */
    fun buildAlert(ctx: Context, msg: String?, onConfirm: ((SweetAlertDialog) -> Unit)?,
                   cancelable: Boolean, cancelOnTouchOutside: Boolean, autoShow: Boolean, alertType: Int): SweetAlertDialog {
        // Built without showing, so the type and the touch-outside flag are set before the dialog
        // becomes visible.
        val dialog = buildAlert(ctx, msg, null, "确定" to onConfirm, null, false, cancelable, false)
        dialog.changeAlertType(alertType)
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        if (autoShow) dialog.show()
        return dialog
    }

    /** A wait dialog, shown. */
    @JvmOverloads
    fun buildLoadingAlert(ctx: Context, msg: String, cancelable: Boolean = false): SweetAlertDialog {
        val dialog = SweetAlertDialog(ctx, SweetAlertDialog.PROGRESS_TYPE).setContentText(msg)
        // Not cancelable by default, so the caller has to dismiss it when the work ends.
        dialog.setCancelable(cancelable)
        dialog.show()
        return dialog
    }

    /** Option list. */
    fun buildActionSheet(ctx: Context, vararg items: String, onClick: (DialogInterface, Int) -> Unit): Dialog =
            AlertDialog.Builder(ctx).setItems(items) { dialog, which -> onClick(dialog, which) }.show()

    /** Unrecognised action. */
    fun showUnrecognizedActionAlert(ctx: Context): SweetAlertDialog =
            buildAlert(ctx, "当前版本无法识别该操作，请升级到最新版本。", "提示")

    /**
     * Update prompt; [words] are the release notes in html; with [isForce] there is no "later".
     */
    fun buildUpdateAlert(words: String?, onUpdate: () -> Unit, onCancel: (() -> Unit)? = null,
                         isForce: Boolean = false): DialogFragment {
        // The words and force flag go into the Bundle, which survives recreation of the fragment.
        // The two lambdas are plain fields and are null on a fragment the framework recreates.
        val fragment = UpdateAlertFragment()
        fragment.arguments = Bundle().apply {
            putString("words", words)
            putBoolean("force", isForce)
        }
        fragment.onUpdate = onUpdate
        fragment.onCancel = onCancel
        // A forced update cannot be dismissed by back or by an outside tap, and onCreateDialog
        // also leaves out the later button.
        fragment.isCancelable = !isForce
        return fragment
    }

    class UpdateAlertFragment : DialogFragment() {
        var onUpdate: (() -> Unit)? = null
        var onCancel: (() -> Unit)? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = arguments!!
            val builder = AlertDialog.Builder(requireContext())
                    .setTitle("发现新版本")
                    .setMessage(Html.fromHtml(args.getString("words").orEmpty()))
                    .setPositiveButton("立即更新") { _, _ -> onUpdate?.invoke() }
            // The force flag read back from the Bundle decides the negative button, which keeps it
            // in step with isCancelable set at build time.
            if (!args.getBoolean("force")) builder.setNegativeButton("以后再说") { _, _ -> onCancel?.invoke() }
            return builder.create()
        }
    }
}

/** Turns the dialog into a wait dialog. */
fun SweetAlertDialog.toLoading(msg: String) {
    // Reuses an open dialog for waiting: switches to progress type, clears the title, hides cancel
    // and blocks back, so only code can close it.
    changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
    setTitleText("")
    setContentText(msg)
    showCancelButton(false)
    setCancelable(false)
}
