/*
 * UxFragment uses this as its SubscriptionContainer and calls unsubscribe in onDestroy.
 */
package ucux.frame.activity.base.impl

import rx.Subscription
import rx.subscriptions.CompositeSubscription
import ucux.core.app.SubscriptionContainer

/**
 * Collects subscriptions; ones added after unsubscribe go into a new container.
 */
class SubscriptionDelegate : SubscriptionContainer {

    private var mSubscriptions = CompositeSubscription()

    override fun addSubscription(s: Subscription) {
        // A closed CompositeSubscription would unsubscribe s at once, so a fresh container takes
        // it instead.
        if (mSubscriptions.isUnsubscribed) mSubscriptions = CompositeSubscription()
        mSubscriptions.add(s)
    }

    fun unsubscribe() = mSubscriptions.unsubscribe()
}
