package halo.android.pig.content.browser

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebChromeClient

/**
 * 网页视频全屏:进入时交出全屏view并切到横屏,退出时收回view并恢复竖屏.
 */
open class OnVideoFullScreenChangeSimpleListener(val activity: Activity) {

    private var mCustomView: View? = null
    private var mCallback: WebChromeClient.CustomViewCallback? = null

    /** 把全屏view放到界面上. */
    open fun attachFullScreenView(view: View) {}

    /** 从界面上移除全屏view. */
    open fun detachFullScreenView(view: View) {}

    fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        if (mCustomView != null) {
            callback.onCustomViewHidden()
            return
        }
        mCustomView = view
        mCallback = callback
        attachFullScreenView(view)
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    fun onHideCustomView() {
        val view = mCustomView ?: return
        detachFullScreenView(view)
        mCustomView = null
        mCallback?.onCustomViewHidden()
        mCallback = null
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
