/*
 * Turns a menu item's numeric action type into the matching action from an Activity: opening a
 * screen or URI, showing a confirm dialog, or starting background work. process picks the branch
 * by actType. Code 1, and any code outside 0–17, passes the action string to the app's URL
 * resolver. Codes 5, 9 and 11 go to private helpers. Errors thrown while dispatching are caught in
 * process, while the exit coroutine and the recommend request handle their own failures.
 */
package ucux.app.v4.activitys.common.menudisplay

import android.app.Activity
import android.content.Context
import android.content.Intent
import halo.common.android.util.isNetworkConnected
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.app.AppBiz
import ucux.app.components.ReloadContactDataRunnalbe
import ucux.app.managers.uri.UriHelper
import ucux.app.utils.IntentUtil
import ucux.app.utils.PBIntentUtl
import ucux.app.v4.activitys.user.mine.MineManagerActivity
import ucux.app.v4.activitys.user.mine.favorite.MineFavoriteActivity
import ucux.core.app.CoreApp
import ucux.core.content.net.base.apiScheduler
import ucux.core.mgr.AlertBuilder
import ucux.core.mgr.toLoading
import ucux.frame.api.BaseApi
import ucux.frame.app.showExceptionMsg
import ucux.frame.app.toast
import ucux.frame.manager.uri.UriHolder

class MenuActProcessor {

    /**
     * Only the link branches read action, which may be null. For example, actType 12 opens the
     * friend-request URI, while actType 99 falls to else and is resolved like code 1.
     */
    fun process(ctx: Activity, actType: Int, action: String?) {
        try {
            when (actType) {
                // Code 0 opens nothing; it only shows a toast that includes the type number.
                0 -> //未知
                    ctx.toast("未知行为：" + actType)
                1 -> //链接
                    CoreApp.instance().funcDelegate.resolveUrl(ctx, action)
                2 -> {
                    //我的收藏
                    val intent: Intent = MineFavoriteActivity.newIntent(ctx)
                    ctx.startActivity(intent)
                }
                3 -> {
                    //我的管理
                    val intent: Intent = MineManagerActivity.newIntent(ctx)
                    ctx.startActivity(intent)
                }
                4 -> //消息设置
                    IntentUtil.runMsgSettingActy(ctx)
                5 -> //推荐给朋友
                    onRecommendClick(ctx)
                6 -> //清除缓存
                    IntentUtil.runClearCacheActy(ctx)
                7 -> //常见问题
                    IntentUtil.runHelpActy(ctx)
                8 -> //版本
                    IntentUtil.runDownloadApkActy(ctx, false)
                9 -> //退出程序
                    onExitClick(ctx)
                10 -> //二维码扫描
                    PBIntentUtl.runQRCodeScanActy(ctx)
                11 -> //刷新通讯录
                    reloadContactsAsync(ctx)
                12 -> //添加新朋友
                    UriHelper.openUriIntent(ctx, UriHolder.getFriendRequestUri())
                13 -> //群申请
                    UriHelper.openUriIntent(ctx, UriHolder.getGroupRequestUri())
                14 -> //发起群聊
                    UriHelper.openUriIntent(ctx, UriHolder.getAddGroupUri())
                15 -> //加入圈子
                    UriHelper.openUriIntent(ctx, UriHolder.getJoinGroupUri())
                16 -> //加入企业
                    UriHelper.openUriIntent(ctx, UriHolder.getJoinInviteUri())
                17 -> //添加公众号
                    UriHelper.openUriIntent(ctx, UriHolder.getAddMPAccountUri())
                else -> //链接
                    CoreApp.instance().funcDelegate.resolveUrl(ctx, action)
            }
        } catch (ex: Exception) {
            // Catches exceptions thrown while starting the chosen action, prints the stack trace,
            // then shows the message in ctx.
            ex.printStackTrace()
            ex.showExceptionMsg(ctx)
        }

    }

    /**
     * Logout runs only after the user confirms; showCancel adds a way to back out without side
     * effects.
     */
    private fun onExitClick(ctx: Context) {
        AlertBuilder.buildAlert(ctx,
                "退出后将不能收到程序信息，您确定退出程序？",
                "温馨提示",
                "确定" to { it: SweetAlertDialog ->
                    MainScope().launch {
                        try {
                            it.toLoading("正在退出，请稍候...")
                            AppBiz.logoutAndLogin(ctx, true)
                        } catch (ex: Exception) {
                            ex.showExceptionMsg(ctx)
                        } finally {
                            // Runs whether logout succeeded or threw; the isShowing check skips
                            // dismissing a dialog that is already closed.
                            if (it.isShowing) it.dismiss()
                        }
                    }
                },
                showCancel = true)
    }

    private fun onRecommendClick(ctx: Context) {
        // When offline, only a toast is shown and no request is made.
        if (!ctx.isNetworkConnected()) {
            ctx.toast("当前无网络连接。")
            return
        }
        // The fetched recommend content is delivered to a RecommendSubscriber built with ctx.
        BaseApi.getRecommendWebPageContent()
                .apiScheduler()
                .subscribe(RecommendSubscriber(ctx))
    }

    private fun reloadContactsAsync(ctx: Activity) {
        // The progress dialog is created but not shown here; it is handed, with ctx, to the reload
        // listener.
        val pd = SweetAlertDialog(ctx, SweetAlertDialog.PROGRESS_TYPE)
        // The reload is started through the runnable's shared instance().
        ReloadContactDataRunnalbe.instance().startRequest(ReloadContactsListener(ctx, pd))
    }
}
