/*
 * Hosts the inherited WebView content inside a layout with a navigation bar, back and close
 * buttons, a "more" popup menu and a commit button. Flags from the arguments bundle are read in
 * onCreate and applied to the bar in initViews, after which a ForceHideNav=1 query parameter in
 * the home URL can still hide the bar. The back button walks the WebView history first and only
 * then hands back to the activity. On rotation to landscape the bar's visibility is stored in the
 * arguments under "NavBarVisibleConfig", so that rotating back to portrait restores it. The
 * companion builds the argument bundles and intents.
 */
package ucux.app.browser.v2

import andmy.pig.app.PigContainerActivity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import halo.common.util.orDefault

import kotlin.jvm.JvmStatic

import ucux.app.R
import ucux.app.browser.InnerBrowserMenuAdapter
import ucux.app.entity.InnerBrowserEntity
import ucux.app.managers.uri.UriBsHelper
import ucux.app.utils.AppUtil
import ucux.frame.app.printDebug
import ucux.frame.app.showExceptionMsg
import ucux.frame.view.RTPopWinUtil

/**
 * 内部网页浏览控件
 */
class InnerBrowserFragment : WebViewFragment(), View.OnClickListener, AdapterView.OnItemClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments.apply {
            // With no arguments at all this falls back to true. newArgs always writes
            // "extra_boolean", so its callers get home-tab mode only when they ask for it.
            mIsHomeTabType = this?.getBoolean("extra_boolean", true).orDefault(true)
            // Only newIntent writes this key, so fragments from newInstance read false here.
            mTitleBarForceGone = this?.getBoolean(EXTRA_TITLE_BAR_FORCE_GONE).orDefault(false)

            mShowFakeStatusBar = this?.getBoolean(EXTRA_SHOW_FAKE_STATUS_BAR).orDefault(false)
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webviewContentView = super.onCreateContentView(inflater, container, savedInstanceState)
        // The context!! call means this may only run while the fragment is attached.
        val mInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootLayout = mInflater.inflate(R.layout.browser_fragment, container, false) as ViewGroup
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.run {
            // The superclass's web content fills contentLayout, below the nav bar in
            // browser_fragment.
            findViewById<LinearLayout>(R.id.contentLayout).addView(webviewContentView, lp)
        }
        return rootLayout
    }

    override fun attachFullScreenView(view: View) {
        // The full-screen view is stacked on the root ConstraintLayout and the normal content is
        // hidden. detachFullScreenView undoes both steps.
        this.view?.findViewById<ConstraintLayout>(R.id.layout)?.addView(view)
        this.view?.findViewById<LinearLayout>(R.id.contentLayout)?.visibility = View.GONE
    }

    override fun detachFullScreenView(view: View) {
        this.view?.findViewById<ConstraintLayout>(R.id.layout)?.removeView(view)
        this.view?.findViewById<LinearLayout>(R.id.contentLayout)?.visibility = View.VISIBLE
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        view.apply {
            findViewById<ImageButton>(R.id.btnNavClose)?.setOnClickListener(this@InnerBrowserFragment)
            findViewById<ImageButton>(R.id.closeBtn)?.setOnClickListener(this@InnerBrowserFragment)
            findViewById<ImageButton>(R.id.moreBtn)?.setOnClickListener(this@InnerBrowserFragment)
            findViewById<Button>(R.id.btn_commit)?.setOnClickListener(this@InnerBrowserFragment)
        }

        // A forced-gone title bar wins over every home-tab setting below it.
        if (mTitleBarForceGone) {
            view.findViewById<RelativeLayout>(R.id.navBar).run { visibility = View.GONE }
        } else {
            view.findViewById<RelativeLayout>(R.id.navBar).run { visibility = View.VISIBLE }

            // Home-tab mode starts with the divider, close and back buttons hidden.
            // setBackBtnVisibility may still show back if the page forced it, and hideLoadingView
            // later ties it to history.
            if (mIsHomeTabType) {
                view.findViewById<View>(R.id.navDivider)?.visibility = View.GONE
                view.findViewById<ImageButton>(R.id.closeBtn)?.visibility = View.GONE
                setBackBtnVisibility(view, View.GONE)
            } else {
                view.findViewById<View>(R.id.navDivider)?.visibility = View.VISIBLE
                view.findViewById<ImageButton>(R.id.closeBtn)?.visibility = View.VISIBLE
                view.findViewById<ImageButton>(R.id.closeBtn)?.setOnClickListener(this)
                setBackBtnVisibility(view, View.VISIBLE)
            }
        }

        if (mShowFakeStatusBar) {
            view.findViewById<View>(R.id.fake_status_bar)?.visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.fake_status_bar)?.visibility = View.GONE
        }

        // This runs last, so a ForceHideNav URL overrides the VISIBLE set above.
        prepareForInitLoadUrl(view)
    }

    private fun prepareForInitLoadUrl(view: View?) {
        mData.homeUrl?.takeUnless { it.isNullOrEmpty() }
                ?.apply {
                    var uri = this.uppercase()
                    val forceHideNav = "ForceHideNav".uppercase()
                    // The cheap substring test avoids parsing URLs that lack the key.
                    if (uri.contains("${forceHideNav}=")) {
                        val queryHideNav = Uri.parse(uri).getQueryParameter(forceHideNav)
                        if (queryHideNav == "1") {
                            view?.findViewById<RelativeLayout>(R.id.navBar)?.run { visibility = View.GONE }
                        }
                    }
                }
    }

    /**
     * History is cleared once the new page has loaded, so back cannot return to pages of the
     * previous data. The nav-bar check runs before the new URL loads.
     */
    fun resetData(data: InnerBrowserEntity) {
        mData = data
        clearHistoryOnLoaded()
        prepareForInitLoadUrl(view)
        loadUrl(mData.homeUrl)
    }

    override fun onClick(v: View?) {
        // Every handler below runs inside one try, so a failure is printed and shown to the user
        // instead of propagating.
        val ctx = context!!
        try {
            when (v?.id) {
                R.id.btnNavClose -> {
                    // The nav back button goes through onBackPressed, so WebView history is
                    // consumed before the activity sees the press.
                    onBackPressed()
                }
                R.id.closeBtn -> {
                    activity?.finish()
                }
                R.id.moreBtn -> {
                    onMoreClick()
                }
                R.id.btn_commit -> {
                    // The inherited pluginCallBack is handed over as the JS method name. If it is
                    // empty, onCommitClick does nothing.
                    onCommitClick(pluginCallBack)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            ex.showExceptionMsg(ctx)
        }
    }

    /**
     * True while the WebView has a page to go back to. Callers use it to decide whether to swallow
     * a back press.
     */
    fun interceptBackPressed() = mWebView.canGoBack()

    fun onBackPressed() {
        if (interceptBackPressed()) {
            mWebView.goBack()
        } else {
            activity?.onBackPressed()
        }
    }

    var popWinUtil: RTPopWinUtil? = null
    internal var moreMenuAdapter: InnerBrowserMenuAdapter? = null

    /**
     * More 菜单点击事件
     */
    private fun onMoreClick() {
        // The popup is built lazily and only once, at 40% of the screen width (a 1080px screen
        // gives 432). The WebView height passed here is the one at the first open.
        if (popWinUtil == null) {
            popWinUtil = RTPopWinUtil(context)
            val widthPixels = resources.displayMetrics.widthPixels.toDouble()
            val width = (widthPixels * 0.4).toInt()
            popWinUtil?.create(width, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT, width, mWebView.height)
            popWinUtil?.listView?.onItemClickListener = this
        }

        // The adapter is also created once. Later opens only switch it to the current
        // mMoreMenuType, so menu changes made by pages show up.
        if (moreMenuAdapter == null) {
            moreMenuAdapter = InnerBrowserMenuAdapter(context, mMoreMenuType)
            popWinUtil?.listView?.adapter = moreMenuAdapter
        } else {
            moreMenuAdapter?.changeMenuTyle(mMoreMenuType)
        }
        popWinUtil?.update()
        // The popup drops down from the more button.
        popWinUtil?.showAsDropDown(view?.findViewById<ImageButton>(R.id.moreBtn), ViewGroup.LayoutParams.WRAP_CONTENT, 2)
    }

    /**
     * PopWindow 叠加层点击事件
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        try {
            // The popup closes before the action runs. A position without a URI just closes it.
            popWinUtil?.hide()
            val uri = moreMenuAdapter?.getMenuUri(position)
            if (uri != null) {
                jsWebViewAction(mWebView, uri)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            AppUtil.showExceptionMsg(this, ex)
        }
    }

    /**
     * 插件发布提交事件
     */
    private fun onCommitClick(jsMethod: String?) {
        // Without a callback name, no JS call is made.
        if (jsMethod.isNullOrEmpty())
            return

        UriBsHelper.jsCallBack(mWebView, jsMethod, "insight.getPluginContent")
    }

    override fun setBrowserTitle(title: String?) {
        view?.findViewById<TextView>(R.id.navTitle)?.text = title
    }

    override fun renderForPluginUrl() {
        super.renderForPluginUrl()
        // Plugin pages get the commit button in addition to the superclass rendering.
        view?.findViewById<Button>(R.id.btn_commit)?.visibility = View.VISIBLE
    }

    override fun setMoreMenuButtonVisibility(visibility: Int) {
        // In home-tab mode the more button stays hidden whatever visibility the caller requests.
        if (mIsHomeTabType) {
            view?.findViewById<ImageButton>(R.id.moreBtn)?.visibility = View.GONE
        } else {
            view?.findViewById<ImageButton>(R.id.moreBtn)?.visibility = visibility
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        try {
            // A null config is turned into an exception that the catch below only prints, so
            // nothing changes.
            if (newConfig == null) throw NullPointerException()

            // Example: a bar visible in portrait is remembered as true and hidden in landscape,
            // then shown again on return to portrait. A bar already hidden (say by ForceHideNav)
            // is remembered as false and stays hidden.
            when (newConfig.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    if (arguments?.getBoolean("NavBarVisibleConfig").orDefault(false)) {
                        setNavigationVisibility(View.VISIBLE)
                    }
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    val navBar = view?.findViewById<RelativeLayout>(R.id.navBar)
                    if (navBar != null && navBar.visibility == View.VISIBLE) {
                        setNavBarVisibilityByOrientationChanged(true)
                        setNavigationVisibility(View.GONE)
                    } else {
                        setNavBarVisibilityByOrientationChanged(false)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** A page's back button flag (webview?action=backbtn) applies at once. */
    override fun setBackBtnForceFlag(flag: String) {
        super.setBackBtnForceFlag(flag)
        // The current back-button visibility is re-applied through setBackBtnVisibility, so the
        // new force flag takes effect at once. If the button is missing, VISIBLE is used as the
        // request.
        setBackBtnVisibility(view, view?.findViewById<ImageButton>(R.id.btnNavClose)?.visibility ?: View.VISIBLE)
    }

    override fun setNavigationVisibility(visibility: Int) {
        view?.findViewById<RelativeLayout>(R.id.navBar)?.visibility = visibility
    }

    private fun setNavBarVisibilityByOrientationChanged(isVisible: Boolean) {
        // A bundle is created when none exists, so onConfigurationChanged can read the stored flag
        // on the next rotation.
        if (arguments == null) {
            arguments = Bundle().apply {
                putBoolean("NavBarVisibleConfig", isVisible)
            }
        } else {
            arguments?.putBoolean("NavBarVisibleConfig", isVisible)
        }
    }

    override fun hideLoadingView() {
        super.hideLoadingView()
        // In home-tab mode, the back button follows the WebView history each time loading ends.
        // The visibility is then logged.
        if (mIsHomeTabType) {

            if (canGoBack()) {
                setBackBtnVisibility(view, View.VISIBLE)
            } else {
                setBackBtnVisibility(view, View.GONE)
            }

            view?.findViewById<ImageButton>(R.id.btnNavClose)?.visibility.toString().printDebug(TAG)
        }
    }

    /**
     * 是否为首页Tab模式（隐藏关闭按钮与更多菜单）
     */
    private var mIsHomeTabType: Boolean = true

    /**
     * Read from EXTRA_TITLE_BAR_FORCE_GONE in onCreate. When true, initViews hides the whole nav
     * bar.
     */
    private var mTitleBarForceGone = false

    /**
     * Read from EXTRA_SHOW_FAKE_STATUS_BAR. It toggles the fake_status_bar view in initViews.
     */
    private var mShowFakeStatusBar = false

    /**
     * Precedence is force-hide, then force-show, then the requested visibility. Every caller that
     * changes the back button goes through here.
     */
    private fun setBackBtnVisibility(view: View?, visibility: Int) {
        if (isBackBtnForceHide()) {
            view?.findViewById<ImageButton>(R.id.btnNavClose)?.visibility = View.GONE
        } else if (isBackBtnForceShow()) {
            view?.findViewById<ImageButton>(R.id.btnNavClose)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<ImageButton>(R.id.btnNavClose)?.visibility = visibility
        }
    }

    companion object {
        private const val EXTRA_TITLE_BAR_FORCE_GONE = "EXTRA_TITLE_BAR_FORCE_GONE"
        private const val EXTRA_SHOW_FAKE_STATUS_BAR = "EXTRA_SHOW_FAKE_STATUS_BAR"

        /**
         * The title-bar-gone flag is never set here, so a fragment built this way always starts
         * with the nav bar governed by the other flags.
         */
        @JvmStatic
        fun newInstance(data: InnerBrowserEntity, isHomeTabType: Boolean = false, showFakeStatusBar: Boolean = false): InnerBrowserFragment {
            return InnerBrowserFragment().apply {
                arguments = newArgs(data, isHomeTabType, showFakeStatusBar)
            }
        }

        @JvmStatic
        fun newArgs(url: String, isHomeTabType: Boolean = false, showFakeStatusBar: Boolean = false): Bundle {
            // The plain URL is wrapped in an InnerBrowserEntity.
            return newArgs(InnerBrowserEntity(url), isHomeTabType, showFakeStatusBar)
        }

        @JvmStatic
        fun newArgs(data: InnerBrowserEntity, isHomeTabType: Boolean = false, showFakeStatusBar: Boolean = false): Bundle {
            return Bundle().apply {
                // The entity goes under "extra_data", and the home-tab flag under "extra_boolean",
                // which onCreate reads.
                putParcelable("extra_data", data)
                putBoolean("extra_boolean", isHomeTabType)
                putBoolean(EXTRA_SHOW_FAKE_STATUS_BAR, showFakeStatusBar)
            }
        }

        /**
         * 创建跳转Intent
         */
        @JvmStatic
        fun newIntent(ctx: Context, data: InnerBrowserEntity, titleBarForceGone: Boolean, showFakeStatusBar: Boolean = false): Intent {
            // Fragments opened by intent are never in home-tab mode. The title-bar flag is added
            // to the same bundle, and the fragment is hosted by PigContainerActivity.
            return newArgs(data, false, showFakeStatusBar).let {
                it.putBoolean(EXTRA_TITLE_BAR_FORCE_GONE, titleBarForceGone)
                PigContainerActivity.newIntent(ctx, InnerBrowserFragment::class.java, it)
            }
        }

        @JvmStatic
        fun newIntent(ctx: Context, url: String, titleBarForceGone: Boolean, showFakeStatusBar: Boolean = false): Intent {
            // The same as the entity overload, with the URL wrapped first.
            return newIntent(ctx, InnerBrowserEntity(url), titleBarForceGone, showFakeStatusBar)
        }
    }

}
