/*
 * Chrome client that sends full-screen video show and hide events straight to the given
 * OnVideoFullScreenChangeSimpleListener, which holds all the state.
 */
package halo.android.pig.content.browser

import android.view.View
import android.webkit.WebChromeClient

/**
 * WebChromeClient that supports full-screen web video.
 */
open class PigBrowserChromeClient(private val fullScreenListener: OnVideoFullScreenChangeSimpleListener) : WebChromeClient() {

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        fullScreenListener.onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        fullScreenListener.onHideCustomView()
    }
}
