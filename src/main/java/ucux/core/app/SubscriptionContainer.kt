/*
 * Implementers collect each Subscription passed to addSubscription so it can be cancelled later.
 */
package ucux.core.app

import rx.Subscription

/**
 * A screen holding rx subscriptions, cancelled when it is destroyed.
 */
interface SubscriptionContainer {
    fun addSubscription(s: Subscription)
}
