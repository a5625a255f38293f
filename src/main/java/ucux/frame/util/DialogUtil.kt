package ucux.frame.util

import android.app.Dialog

/**
 * 对话框工具.
 */
object DialogUtil {

    /** 关闭正在显示的对话框,null时忽略. */
    @JvmStatic
    fun hideDialog(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) dialog.dismiss()
    }
}
