/*
 * Fragment base that gathers Rx subscriptions in a CompositeSubscription and unsubscribes them all
 * in onDestroy, before the superclass teardown.
 */
package ucux.frame.activity.base

import easy.skin.base.BaseSkinFragment
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Skinnable fragment base: subscriptions are cancelled when the fragment is destroyed.
 */
open class BaseFragment : BaseSkinFragment() {

    /**
     * Single-use: once onDestroy has run, subscriptions added afterwards are unsubscribed at once.
     */
    private val mSubscriptions = CompositeSubscription()

    fun addSubscription(subscription: Subscription) = mSubscriptions.add(subscription)

    override fun onDestroy() {
        mSubscriptions.unsubscribe()
        super.onDestroy()
    }
}
