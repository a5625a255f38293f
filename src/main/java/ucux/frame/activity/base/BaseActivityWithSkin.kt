/*
 * Activity base over BaseSkinActivity. It gathers Rx subscriptions in one CompositeSubscription
 * and releases them in onDestroy. It also styles the status bar, keeps a single request-loading
 * dialog, and offers startActivity shortcuts that take a class and optional extras.
 */
package ucux.frame.activity.base

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.support.v4.content.ContextCompat
import easy.skin.base.BaseSkinActivity
import easy.widget.StatusBarCompat
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.core.mgr.AlertBuilder
import ucux.frame.util.DialogUtil
import ucux.lib.R

/**
 * Skinnable activity base: the status bar uses the theme colour; subscriptions are cancelled when the screen is destroyed.
 */
open class BaseActivityWithSkin : BaseSkinActivity() {

    protected val mActivity: Activity
        get() = this

    /**
     * After onDestroy unsubscribes it, CompositeSubscription unsubscribes any Subscription added
     * later straight away instead of keeping it.
     */
    private val mSubscriptions = CompositeSubscription()

    /** Whether opening the screen uses a transition (set before super.onCreate). */
    var isActivityStartAnimEnable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isActivityStartAnimEnable) overridePendingTransition(0, 0)
    }

    fun addSubscription(subscription: Subscription) = mSubscriptions.add(subscription)

    /** Status bar in the theme colour. */
    fun applyThemeColorStatusBar() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary))
    }

    /** Transparent status bar with content drawn under it; [topView] gets a top margin of the status bar height. */
    fun applyTransparentStatusBar(topView: View?) {
        // window.statusBarColor needs Lollipop, so on older devices the method does nothing at
        // all, and that includes the padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        // Looks up the platform's status_bar_height dimension by name. If it is missing, height is
        // 0 and the padding does not change.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        // Adds the height to the existing top padding, so every call adds it again. For example,
        // padding 0 with a 72 px bar becomes 72, and a second call makes it 144.
        topView?.apply { setPadding(paddingLeft, paddingTop + height, paddingRight, paddingBottom) }
    }

    /** Light status bar (dark icons). */
    fun setStatusBarLightMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            // ORs the flag into the current visibility flags, so flags already set, such as the
            // fullscreen-layout ones, stay in place.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private var requestLoading: SweetAlertDialog? = null

    /** Shows the wait dialog for a request. */
    fun showRequestLoading(msg: String) {
        // Dismissing first means a second call replaces the dialog instead of leaving an earlier
        // one open and unreferenced.
        hideRequestLoading()
        requestLoading = AlertBuilder.buildLoadingAlert(this, msg)
    }

    fun hideRequestLoading() {
        DialogUtil.hideDialog(requestLoading)
        requestLoading = null
    }

    fun startActivity(cls: Class<*>) = startActivity(Intent(this, cls))

    fun startActivity(cls: Class<*>, bundle: Bundle) = startActivity(Intent(this, cls).putExtras(bundle))

    /** Called when the skin changes. */
    open fun onSkinChanged() {}

    override fun onDestroy() {
        mSubscriptions.unsubscribe()
        super.onDestroy()
    }
}
