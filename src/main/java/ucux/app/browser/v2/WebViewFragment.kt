/*
 * Hosts a WebView inside a fragment and is the single listener for its page client, its chrome
 * client and the browser action helper. onCreate reads the page entity from the arguments.
 * onCreateContentView builds the WebView with a progress bar. initViews configures the settings,
 * attaches the clients, looks for a plugin callback in the home url and loads that url. Page
 * events drive the progress bar and history clearing, and helper callbacks change the menu, header
 * and back-button state. File choosing goes out through startActivityForResult and back to the
 * pending callback. Subclasses fill in the title, menu, navigation and plugin hooks, which do
 * nothing here.
 */
package ucux.app.browser.v2

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import andmy.core.content.Intents
import ucux.app.browser.BrowserBiz
import ucux.app.browser.InnerBrowserActionHelper
import ucux.app.browser.InnerBrowserActionListener
import ucux.app.browser.InnerBrowserChromeClient
import ucux.app.browser.InnerBrowserChromeClientListener
import ucux.app.browser.InnerBrowserClient
import ucux.app.browser.InnerBrowserClientListener
import ucux.app.entity.InnerBrowserEntity
import ucux.app.managers.uri.UriResolver
import ucux.app.utils.PBIntentUtl
import ucux.entity.content.WebPageContent
import ucux.frame.delegate.ShareConfig
import ucux.lib.LibApp

/**
 * Web browsing base: creates the WebView and wires page, window events and browser actions; argument "extra_data" is the page to open.
 */
abstract class WebViewFragment : Fragment(), InnerBrowserClientListener, InnerBrowserChromeClientListener,
        InnerBrowserActionListener {

    /**
     * javaClass is the runtime class, so this is the subclass's simple name.
     */
    val TAG: String = javaClass.simpleName

    lateinit var mData: InnerBrowserEntity
    /**
     * Assigned in onCreateContentView; a subclass that overrides it without assigning this makes
     * initViews throw on first access.
     */
    lateinit var mWebView: WebView

    /** "More" menu type: "0" hides it. */
    var mMoreMenuType: String = "2"

    /** js function called when a plugin publish page submits (the page url's pluginCallBack parameter). */
    var pluginCallBack: String? = null

    /**
     * Null until the action helper sets it; only "1" and "0" mean anything to the two checks
     * below.
     */
    private var mBackBtnForceFlag: String? = null
    /**
     * Set by clearHistoryOnLoaded and consumed once in onPageFinished.
     */
    private var mClearHistoryOnLoaded = false
    private var mProgressBar: ProgressBar? = null
    private var mActionHelper: InnerBrowserActionHelper? = null
    /**
     * Pending file-chooser callbacks; onActivityResult answers each one once and then clears it.
     */
    private var mFileCallback: ValueCallback<Array<Uri>>? = null
    private var mFileCallbackOld: ValueCallback<Uri>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the entity gets an empty url, and initViews then loads nothing.
        mData = arguments?.getParcelable("extra_data") ?: InnerBrowserEntity("")
    }

    /**
     * Final, so subclasses change the layout through onCreateContentView, which must still assign
     * mWebView.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            onCreateContentView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view, savedInstanceState)
    }

    /** Web content: the WebView and the progress bar above it. */
    open fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireActivity()
        mWebView = WebView(ctx)
        mProgressBar = ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal)
        return FrameLayout(ctx).apply {
            addView(mWebView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(mProgressBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    open fun initViews(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        // This is a global WebView switch, set from BrowserBiz every time a fragment's views are
        // set up.
        WebView.setWebContentsDebuggingEnabled(BrowserBiz.isWebContentsDebuggingEnabled)
        mWebView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Keeps the default user agent and appends the configured browser token after a space.
            userAgentString = userAgentString + " " + LibApp.instance().pfConfigs.browserUserAgent
        }
        // One InnerBrowserClient serves as both the page client and the download listener.
        val client = InnerBrowserClient(activity, mWebView, this)
        mWebView.webViewClient = client
        mWebView.setDownloadListener(client)
        mWebView.webChromeClient = InnerBrowserChromeClient(activity, mWebView, this)
        mActionHelper = InnerBrowserActionHelper(activity, this)

        mData.title?.let { setBrowserTitle(it) }
        val homeUrl = mData.homeUrl
        if (!homeUrl.isNullOrEmpty()) {
            val uri = Uri.parse(homeUrl)
            // The parameter name matches in any letter case, so a home url ending in
            // ?PLUGINCALLBACK=fn sets pluginCallBack to "fn".
            val key = uri.queryParameterNames.firstOrNull { it.equals("pluginCallBack", true) }
            pluginCallBack = key?.let { uri.getQueryParameter(it) }
            // The plugin hook runs before the page starts loading.
            if (!pluginCallBack.isNullOrEmpty()) renderForPluginUrl()
        }
        // loadUrl skips null or empty urls, so the WebView stays blank for them.
        loadUrl(homeUrl)
    }

    fun loadUrl(url: String?) {
        if (!url.isNullOrEmpty()) mWebView.loadUrl(url)
    }

    /** Runs a browser action (webview?action=). */
    fun jsWebViewAction(webView: WebView, uri: Uri) {
        // Does nothing before initViews has created the helper.
        mActionHelper?.run(uri, webView)
    }

    fun canGoBack(): Boolean = mWebView.canGoBack()

    /** Clears history after the next page loads (WebView keeps the current page when clearing, so clear after the new page loads). */
    fun clearHistoryOnLoaded() {
        mClearHistoryOnLoaded = true
    }

    /**
     * Any other flag, including null, makes both this check and the next one false.
     */
    fun isBackBtnForceHide(): Boolean = mBackBtnForceFlag == "1"

    fun isBackBtnForceShow(): Boolean = mBackBtnForceFlag == "0"

    /**
     * Full-screen video views are ignored unless a subclass overrides these two methods.
     */
    override fun attachFullScreenView(view: View) {}

    override fun detachFullScreenView(view: View) {}

    override fun setBrowserTitle(title: String?) {}

    open fun renderForPluginUrl() {}

    open fun setMoreMenuButtonVisibility(visibility: Int) {}

    open fun setNavigationVisibility(visibility: Int) {}

    open fun hideLoadingView() {
        // Called when loading ends; here only the built-in progress bar is hidden.
        mProgressBar?.visibility = View.GONE
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    //<editor-fold desc="InnerBrowserClientListener">

    /** Browser actions go to the action helper, other in-app links to the link resolver. */
    override fun resolveJsMethod(webView: WebView, schemeUrl: String) {
        val uri = Uri.parse(schemeUrl)
        // The host is compared ignoring case, so "WebView" also counts as a browser action. A null
        // host never matches and goes to the resolver.
        if ("webview".equals(uri.host, true)) {
            jsWebViewAction(webView, uri)
        } else {
            UriResolver.resolver(requireActivity(), schemeUrl)
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // Shown again on every page start; hidden through hideLoadingView when loading ends.
        mProgressBar?.visibility = View.VISIBLE
    }

    override fun onBrowserLoadFinished() {
        hideLoadingView()
    }

    override fun onPageFinished(view: WebView, url: String) {
        // The flag is reset before clearing, so only the first page that finishes after a request
        // clears history.
        if (mClearHistoryOnLoaded) {
            mClearHistoryOnLoaded = false
            view.clearHistory()
        }
    }

    override fun setMoreMenuType(type: String) {
        mMoreMenuType = type
        // "0" hides the more button; any other type shows it, and the type is kept for the menu.
        setMoreMenuButtonVisibility(if (type == "0") View.GONE else View.VISIBLE)
    }
    //</editor-fold>

    //<editor-fold desc="InnerBrowserChromeClientListener">
    override fun onReceiveTitle(title: String) {
        setBrowserTitle(title)
    }

    override fun onReceiveFileChooseAboveL(callback: ValueCallback<Array<Uri>>) {
        mFileCallback = callback
        // Both chooser forms share one request code and the generic content picker for any type.
        startActivityForResult(Intents.createGetContentIntent("*/*"), REQUEST_FILE_CHOOSE)
    }

    override fun onReceiveFileChoose(callback: ValueCallback<Uri>) {
        mFileCallbackOld = callback
        startActivityForResult(Intents.createGetContentIntent("*/*"), REQUEST_FILE_CHOOSE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left to the superclass.
        if (requestCode != REQUEST_FILE_CHOOSE) return
        // Cancelling, or a result without a data uri, gives null; the array form then receives
        // null rather than an empty array, which matches the chooser rule to answer null on
        // cancel.
        val uri = if (resultCode == Activity.RESULT_OK) data?.data else null
        mFileCallback?.onReceiveValue(uri?.let { arrayOf(it) })
        mFileCallbackOld?.onReceiveValue(uri)
        // Cleared so that a later result cannot answer a chooser that has already finished.
        mFileCallback = null
        mFileCallbackOld = null
    }
    //</editor-fold>

    //<editor-fold desc="InnerBrowserActionListener">
    override fun doShareMenuAction(webView: WebView) {
        // Shares the current page's title and url.
        PBIntentUtl.shareContent(requireActivity(), WebPageContent(webView.title, webView.url), ShareConfig.ShareType.Outlet)
    }

    override fun setHeaderVisible(isVisible: Boolean) {
        // Hiding uses GONE, so the page takes the space the header frees.
        setNavigationVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    override fun setBackBtnForceFlag(flag: String) {
        mBackBtnForceFlag = flag
    }
    //</editor-fold>

    override fun onDestroyView() {
        // Destroyed together with the view; if the view is created again, onCreateContentView
        // builds a new WebView.
        mWebView.destroy()
        super.onDestroyView()
    }

    companion object {
        /**
         * The only request code that onActivityResult handles, used for file choosing.
         */
        private const val REQUEST_FILE_CHOOSE = 0x3A
    }
}
