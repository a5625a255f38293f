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
 * 支持换肤的activity基类:状态栏使用主题色,界面销毁时取消其订阅.
 */
open class BaseActivityWithSkin : BaseSkinActivity() {

    protected val mActivity: Activity
        get() = this

    private val mSubscriptions = CompositeSubscription()

    /** 打开界面时是否使用切换动画(在super.onCreate之前设置). */
    var isActivityStartAnimEnable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isActivityStartAnimEnable) overridePendingTransition(0, 0)
    }

    fun addSubscription(subscription: Subscription) = mSubscriptions.add(subscription)

    /** 状态栏使用主题色. */
    fun applyThemeColorStatusBar() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary))
    }

    /** 透明状态栏,内容绘制到状态栏下;[topView]增加状态栏高度的上边距. */
    fun applyTransparentStatusBar(topView: View?) {
        if (Build.VERSION.SDK_INT < 21) return
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        topView?.apply { setPadding(paddingLeft, paddingTop + height, paddingRight, paddingBottom) }
    }

    /** 浅色状态栏(深色图标). */
    fun setStatusBarLightMode() {
        if (Build.VERSION.SDK_INT >= 23)
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private var requestLoading: SweetAlertDialog? = null

    /** 显示请求中的等待框. */
    fun showRequestLoading(msg: String) {
        hideRequestLoading()
        requestLoading = AlertBuilder.buildLoadingAlert(this, msg)
    }

    fun hideRequestLoading() {
        DialogUtil.hideDialog(requestLoading)
        requestLoading = null
    }

    fun startActivity(cls: Class<*>) = startActivity(Intent(this, cls))

    fun startActivity(cls: Class<*>, bundle: Bundle) = startActivity(Intent(this, cls).putExtras(bundle))

    /** 皮肤变化时调用. */
    open fun onSkinChanged() {}

    override fun onDestroy() {
        mSubscriptions.unsubscribe()
        super.onDestroy()
    }
}
