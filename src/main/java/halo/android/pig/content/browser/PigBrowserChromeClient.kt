package halo.android.pig.content.browser

import android.view.View
import android.webkit.WebChromeClient

/**
 * 支持网页视频全屏的WebChromeClient.
 */
open class PigBrowserChromeClient(private val fullScreenListener: OnVideoFullScreenChangeSimpleListener) : WebChromeClient() {

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        fullScreenListener.onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        fullScreenListener.onHideCustomView()
    }
}
