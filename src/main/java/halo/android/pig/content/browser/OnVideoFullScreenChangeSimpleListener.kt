/*
 * Handles a WebView's full-screen video requests. It keeps the single current full-screen view and
 * its callback, leaves placing and removing the view to subclasses, and switches the activity's
 * requested orientation.
 */
package halo.android.pig.content.browser

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebChromeClient

/**
 * Web video full screen: on enter, takes the full-screen view and turns landscape; on exit, removes it and restores portrait.
 */
open class OnVideoFullScreenChangeSimpleListener(val activity: Activity) {

    private var mCustomView: View? = null
    private var mCallback: WebChromeClient.CustomViewCallback? = null

    /** Puts the full-screen view on the screen. */
    open fun attachFullScreenView(view: View) {}

    /** Removes the full-screen view from the screen. */
    open fun detachFullScreenView(view: View) {}

    fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // Only one full-screen view is kept; a second request is answered as hidden at once, and
        // the first view stays.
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
        // The view is detached before the WebView is told it was hidden; the orientation is then
        // set to portrait whatever it was before.
        mCallback?.onCustomViewHidden()
        mCallback = null
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
