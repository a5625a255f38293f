package ucux.core.app

import rx.Subscription

/**
 * 持有rx订阅的界面,界面销毁时取消.
 */
interface SubscriptionContainer {
    fun addSubscription(s: Subscription)
}
