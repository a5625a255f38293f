/*
 * Shows a screen with four cache-clearing actions, chosen by the clicked view's id in onViewClick.
 * Each action goes through clearProcess: a confirm dialog opens, and on confirm that same dialog
 * becomes a loading indicator. The clearing block then runs on the IO dispatcher, and a success or
 * failure toast follows back on the main thread. The dialog is then dismissed if it is still
 * showing.
 */
package ucux.app.v4.activitys.sys

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.app.AppBiz
import ucux.app.R
import ucux.app.Contents
import ucux.core.app.CoreApp
import ucux.core.mgr.AlertBuilder
import ucux.core.mgr.toLoading
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.frame.util.AppUtil

class ClearCacheActivity : BaseActivityWithSkin() {

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_clear_cache)

            // Also called from onSkinChanged, so the status bar follows theme changes after
            // creation.
            applyThemeColorStatusBar()

            initViews()
        } catch (exp: Exception) {
            exp.printStackTrace()
            // Any setup failure, including inflating the layout, goes to this handler instead of
            // crashing the activity.
            AppUtil.onActivityLoadError(this, exp)
        }
    }

    override fun onSkinChanged() {
        applyThemeColorStatusBar()
    }

    private fun initViews() {
        findViewById<View>(ucux.bl.R.id.navBack).setOnClickListener { finish() }
        this.findViewById<TextView>(ucux.bl.R.id.navTitle).text = "清除缓存"
    }

    fun onViewClick(v: View) {
        try {
            when (v.id) {

                R.id.clearAllRLot -> {
                    clearProcess("确定清除所有缓存信息？", "正在清除缓存信息，请稍后...") {
                        Contents.Data.clearAllCacheAsync()
                        // Runs only after all caches are cleared, because the block is sequential
                        // inside the IO context.
                        AppBiz.logoutAndLogin(CoreApp.instance(), false)
                    }
                }

                R.id.clearFileRLot -> {
                    clearProcess("确定清除文件缓存？", "正在清除文件缓存，请稍后...") {
                        Contents.Data.clearFileCacheAsync()
                    }
                }

                R.id.clearMsgRLot -> {
                    clearProcess("确定清除所有聊天记录？", "正在清除聊天信息，请稍后...") {
                        Contents.Data.clearIMCacheAsync()
                    }
                }

                R.id.clearPicRLot -> {
                    clearProcess("确定清除图片缓存？", "正在清除图片缓存，请稍后...") {
                        // Both memory and disk image caches are cleared, in that order.
                        Contents.Data.clearImageMemoryCacheAsync()
                        Contents.Data.clearImageDiskCacheAsync()
                    }
                }

                else -> {

                }
            }
        } catch (exp: Exception) {
            CoreApp.instance().funcDelegate.alertException(this, exp)
        }
    }

    private fun showClearAlert(msg: String, okClick: (t: SweetAlertDialog) -> Unit) {
        logMsg("显示对话框：$msg")

        AlertBuilder.buildAlert(this, msg,
                confirm = "确定" to okClick,
                cancel = "取消" to null, show = true)
    }

    private fun clearProcess(alertMsg: String, loadingMsg: String, clearHandler: suspend CoroutineScope.() -> Unit) {

        // The lambda's parameter is the confirm dialog, which is reused below as the loading
        // indicator.
        showClearAlert(alertMsg) {

            // Holds the activity for the outer catch, which only covers starting the coroutine;
            // errors thrown while clearing reach the inner catch.
            val activity = this

            try {
                // MainScope uses the main dispatcher, so the dialog and toast calls here run on
                // the UI thread.
                MainScope().launch {
                    logMsg("clearProcess-launch-start")
                    try {
                        //show loading
                        it.toLoading(loadingMsg)
                        logMsg("clearProcess-try-loading")
                        // The clear block runs off the main thread, and execution returns to main
                        // before the success toast.
                        withContext(Dispatchers.IO) {
                            logMsg("clearProcess-clearHandler-start")
                            //do clear
                            clearHandler()
                            logMsg("clearProcess-clearHandler-finish")
                        }
                        AppUtil.showToast(this@ClearCacheActivity, "清除成功，已经非常干净啦！")
                        logMsg("clearProcess-try-success")
                    } catch (exp: Exception) {
                        // The exception message is appended as-is, so a null message shows as
                        // "null".
                        AppUtil.showToast(this@ClearCacheActivity, "清除失败：" + exp.message)
                        logMsg("clearProcess-catch:" + exp.message)
                    } finally {
                        // This check skips dismiss when the dialog has already closed, on both the
                        // success and failure paths.
                        if (it.isShowing)
                            it.dismiss()
                        logMsg("clearProcess-finally")
                    }
                    logMsg("clearProcess-launch-end")
                }
            } catch (exp: Exception) {
                CoreApp.instance().funcDelegate.alertException(activity, exp)
            }
        }
    }

    internal fun logMsg(msg: String) {
        Log.d("ClearProcess", msg)
    }
}
