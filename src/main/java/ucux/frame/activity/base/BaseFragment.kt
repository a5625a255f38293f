package ucux.frame.activity.base

import easy.skin.base.BaseSkinFragment
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * 支持换肤的片段基类:片段销毁时取消其订阅.
 */
open class BaseFragment : BaseSkinFragment() {

    private val mSubscriptions = CompositeSubscription()

    fun addSubscription(subscription: Subscription) = mSubscriptions.add(subscription)

    override fun onDestroy() {
        mSubscriptions.unsubscribe()
        super.onDestroy()
    }
}
