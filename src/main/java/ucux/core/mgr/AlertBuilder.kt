package ucux.core.mgr

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.text.Html
import self.lucio.component.sweetdialog.SweetAlertDialog

typealias AlertButton = Pair<String, ((SweetAlertDialog) -> Unit)?>

/**
 * 统一创建app中的提示框.按钮的点击事件为null时,点击只关闭提示框.
 */
object AlertBuilder {

    private fun SweetAlertDialog.button(button: AlertButton?, confirm: Boolean): SweetAlertDialog {
        if (button == null) return this
        val listener = SweetAlertDialog.OnSweetClickListener { dialog ->
            button.second?.invoke(dialog) ?: dialog.dismiss()
        }
        return if (confirm) setConfirmText(button.first).setConfirmClickListener(listener)
        else setCancelText(button.first).setCancelClickListener(listener)
    }

    /**
     * 提示框:[showCancel]为true时没有[negativeButton]也显示"取消".
     */
    @JvmStatic
    @JvmOverloads
    fun buildAlert(ctx: Context, msg: String?, title: String? = null,
                   positiveButton: AlertButton? = null,
                   negativeButton: AlertButton? = null,
                   showCancel: Boolean = false,
                   cancelable: Boolean = true,
                   autoShow: Boolean = true): SweetAlertDialog {
        val dialog = SweetAlertDialog(ctx, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(title.orEmpty())
                .setContentText(msg.orEmpty())
                .button(positiveButton ?: ("确定" to null), true)
                .button(negativeButton ?: (if (showCancel) "取消" to null else null), false)
        dialog.setCancelable(cancelable)
        if (autoShow) dialog.show()
        return dialog
    }

    /** 确定/取消提示框. */
    fun buildAlert(ctx: Context, msg: String?, confirm: AlertButton, cancel: AlertButton?, show: Boolean): SweetAlertDialog =
            buildAlert(ctx, msg, null, confirm, cancel, false, true, show)

    /** 指定类型(SweetAlertDialog的类型)的单按钮提示框. */
    fun buildAlert(ctx: Context, msg: String?, onConfirm: ((SweetAlertDialog) -> Unit)?,
                   cancelable: Boolean, cancelOnTouchOutside: Boolean, autoShow: Boolean, alertType: Int): SweetAlertDialog {
        val dialog = buildAlert(ctx, msg, null, "确定" to onConfirm, null, false, cancelable, false)
        dialog.changeAlertType(alertType)
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        if (autoShow) dialog.show()
        return dialog
    }

    /** 显示中的等待框. */
    @JvmOverloads
    fun buildLoadingAlert(ctx: Context, msg: String, cancelable: Boolean = false): SweetAlertDialog {
        val dialog = SweetAlertDialog(ctx, SweetAlertDialog.PROGRESS_TYPE).setContentText(msg)
        dialog.setCancelable(cancelable)
        dialog.show()
        return dialog
    }

    /** 选项列表. */
    fun buildActionSheet(ctx: Context, vararg items: String, onClick: (DialogInterface, Int) -> Unit): Dialog =
            AlertDialog.Builder(ctx).setItems(items) { dialog, which -> onClick(dialog, which) }.show()

    /** 无法识别的操作. */
    fun showUnrecognizedActionAlert(ctx: Context): SweetAlertDialog =
            buildAlert(ctx, "当前版本无法识别该操作，请升级到最新版本。", "提示")

    /**
     * 版本更新提示,[words]为html格式的更新说明;[isForce]时没有"以后再说".
     */
    fun buildUpdateAlert(words: String?, onUpdate: () -> Unit, onCancel: (() -> Unit)? = null,
                         isForce: Boolean = false): DialogFragment {
        val fragment = UpdateAlertFragment()
        fragment.arguments = Bundle().apply {
            putString("words", words)
            putBoolean("force", isForce)
        }
        fragment.onUpdate = onUpdate
        fragment.onCancel = onCancel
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
            if (!args.getBoolean("force")) builder.setNegativeButton("以后再说") { _, _ -> onCancel?.invoke() }
            return builder.create()
        }
    }
}

/** 把提示框变为等待框. */
fun SweetAlertDialog.toLoading(msg: String) {
    changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
    setTitleText("")
    setContentText(msg)
    showCancelButton(false)
    setCancelable(false)
}
