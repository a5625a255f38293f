package ucux.frame.activity.base.impl

import rx.Subscription
import rx.subscriptions.CompositeSubscription
import ucux.core.app.SubscriptionContainer

/**
 * 收集订阅,unsubscribe后再添加的订阅进入新的容器.
 */
class SubscriptionDelegate : SubscriptionContainer {

    private var mSubscriptions = CompositeSubscription()

    override fun addSubscription(s: Subscription) {
        if (mSubscriptions.isUnsubscribed) mSubscriptions = CompositeSubscription()
        mSubscriptions.add(s)
    }

    fun unsubscribe() = mSubscriptions.unsubscribe()
}
