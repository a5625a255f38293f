/*
 * View model base that gathers RxJava subscriptions in a lazily created CompositeSubscription and
 * unsubscribes them all in onDestroy.
 */
package ucux.core.ui.base

import andmy.pig.mvvm.PigViewModel
import android.app.Application
import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class BaseViewModel(application: Application) : PigViewModel(application) {

    private var mCompositeSubscription: CompositeSubscription? = null

    /**
     * 添加rxjava订阅
     */
    protected fun addSubscription(s: Subscription) {
        // An unsubscribed composite would cancel new additions immediately, so it is replaced.
        if (this.mCompositeSubscription == null ||
                (mCompositeSubscription != null && mCompositeSubscription!!.isUnsubscribed)) {
            mCompositeSubscription = CompositeSubscription()
        }

        mCompositeSubscription!!.add(s)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (mCompositeSubscription != null) {
                mCompositeSubscription!!.unsubscribe()
                // Nulling lets a later addSubscription start a new composite.
                mCompositeSubscription = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Extension form, letting an Rx chain end with addToComposite().
     */
    protected fun Subscription.addToComposite() {
        addSubscription(this)
    }
}
