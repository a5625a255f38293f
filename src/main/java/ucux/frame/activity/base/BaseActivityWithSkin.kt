package ucux.frame.activity.base

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import easy.skin.base.BaseSkinActivity
import easy.widget.StatusBarCompat
import rx.Subscription
import rx.subscriptions.CompositeSubscription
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

    /** 皮肤变化时调用. */
    open fun onSkinChanged() {}

    override fun onDestroy() {
        mSubscriptions.unsubscribe()
        super.onDestroy()
    }
}
