/*
 * Supplies user-facing text: fixed tip messages, plus resource strings filled in from the current
 * flavor's settings.
 */
package ucux.lib.config

import android.content.Context
import ucux.lib.LibApp
import ucux.lib.R
import ucux.lib.envir.AppConfigs

object StringProvider {

    const val TIP_NONE_NETWORK_CONNECTION = "当前无网络连接，请检查您的网络设置。"
    const val TIP_NO_AUTH_SEND_HOMEWORK = "你没有发送作业的权限。"
    const val TIP_NO_AUTH_SEND_INFO = "你没有发送信息的权限。"

    @JvmStatic
    fun getUxContackBookMenuString() = LibApp.instance().pfConfigs.appContactBookMenuName

    /**
     * The user code fills the first and third format arguments and the short name fills the
     * second, so the resource must take three arguments in that order.
     */
    fun getUCodeGuidString(context: Context): String =
        context.getString(R.string.register_ucode_info, AppConfigs.appUserCode,
                AppConfigs.appNameShort, AppConfigs.appUserCode)

    fun getChangePsdPromptString(context: Context): String =
        context.getString(R.string.change_psd_info, AppConfigs.appUserCode)
}
