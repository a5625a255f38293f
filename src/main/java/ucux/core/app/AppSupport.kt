package ucux.core.app

import android.app.Activity

/**
 * 界面跳转的公共处理.
 */
object AppSupport {

    /**
     * 启动新界面后的切换动画:新界面从右侧滑入.
     */
    @JvmStatic
    fun startActivityAnim(activity: Activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out)
    }
}
