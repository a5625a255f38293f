/*
 * Passes WebView chrome events to an optional InnerBrowserChromeClientListener. These cover
 * fullscreen video attach and detach (through the listener given to the superclass), page titles,
 * file chooser requests from both current and older WebView callbacks, and page completion.
 * window.open requests get a fresh WebView that shares this client. Each listener call is skipped
 * when mListener is null.
 */
package ucux.app.browser

import android.app.Activity
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import halo.android.logD
import halo.android.pig.content.browser.OnVideoFullScreenChangeSimpleListener
import halo.android.pig.content.browser.PigBrowserChromeClient

class InnerBrowserChromeClient(
        /**
         * 请使用真正的 Activity，
         * 否则无法弹出窗体
         */
        internal var mContext: Activity,

        internal var mWebView: WebView,

        internal var mListener: InnerBrowserChromeClientListener?

) : PigBrowserChromeClient(object : OnVideoFullScreenChangeSimpleListener(mContext) {
    override fun attachFullScreenView(view: View) {
        logD("BrowserVideo", "attachFullScreenView")
        mListener?.attachFullScreenView(view)
    }

    override fun detachFullScreenView(view: View) {
        logD("BrowserVideo", "detachFullScreenView")
        mListener?.detachFullScreenView(view)
    }
}) {

    /**
     * 处理window.open
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        try {
            // The new WebView reuses this client, so its titles, file choosers and progress reach
            // the same listener. It is handed back through the WebViewTransport carried in
            // resultMsg, and sendToTarget delivers it.
            val newWebView = WebView(mContext)
            val webSettings = newWebView.settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            newWebView.webChromeClient = this
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = newWebView
            resultMsg.sendToTarget()
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Returning false tells WebView that no window was created, for example when
            // resultMsg.obj is not a WebViewTransport.
            return false
        }

        return true
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        // Listener exceptions are swallowed so the superclass still receives the title.
        try {
            mListener?.onReceiveTitle(title)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onReceivedTitle(view, title)
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                                   fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
        mListener?.onReceiveFileChooseAboveL(filePathCallback)
        // Returning true tells WebView the callback will be answered, which leaves the listener to
        // invoke filePathCallback.
        return true
    }

    final override fun openFileChooser(uploadMsg: ValueCallback<Uri>,
                                       acceptType: String,
                                       capture: String) {
        mListener?.onReceiveFileChoose(uploadMsg)
    }

    // 旧版 WebView 调用的文件选择回调
    fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
        mListener?.onReceiveFileChoose(uploadMsg)
    }

    fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
        mListener?.onReceiveFileChoose(uploadMsg)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Only a progress of exactly 100 signals completion to the listener.
        if (newProgress == 100) {
            mListener?.onBrowserLoadFinished()
        }
    }
}
