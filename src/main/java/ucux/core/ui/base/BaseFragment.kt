/*
 * Fragment base that collects RxJava subscriptions in one lazily created CompositeSubscription and
 * cancels them when the fragment detaches. It also plays the AppSupport transition animation after
 * each activity launch. The class-based startActivity overloads build an Intent from the host
 * activity. They then go through the overridden startActivity or startActivityForResult, so those
 * launches get the animation too.
 */
package ucux.core.ui.base

import andmy.pig.app.PigCacheableViewFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import ucux.core.app.AppSupport
import ucux.core.app.SubscriptionContainer

abstract class BaseFragment : PigCacheableViewFragment(), SubscriptionContainer {

    /**
     * Null until the first addSubscription, and null again after onDetach; it is replaced whenever
     * it has already been unsubscribed.
     */
    private var mCompositeSubscription: CompositeSubscription? = null

    /**
     * 添加rxjava订阅
     */
    override fun addSubscription(s: Subscription) {
        // A CompositeSubscription that is already unsubscribed would unsubscribe anything added to
        // it at once, so a fresh one is made in that case.
        if (this.mCompositeSubscription == null ||
                (mCompositeSubscription != null && mCompositeSubscription!!.isUnsubscribed())) {
            mCompositeSubscription = CompositeSubscription()
        }

        mCompositeSubscription!!.add(s)
    }

    /**
     * 界面退出时候取消订阅
     */
    override fun onDetach() {
        super.onDetach()
        if (mCompositeSubscription != null) {
            mCompositeSubscription!!.unsubscribe()
            // Resetting to null lets a later addSubscription start a new composite instead of
            // reusing the cancelled one.
            mCompositeSubscription = null
        }
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        activity?.let { AppSupport.startActivityAnim(it) }
    }
    //简化跳转方法
    protected fun startActivity(cls: Class<*>) {
        startActivity(Intent(activity, cls))
    }

    protected fun startActivity(cls: Class<*>, bundle: Bundle) {
        val intent = Intent(activity, cls)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        activity?.let { AppSupport.startActivityAnim(it) }
    }

    //简化跳转方法
    protected fun startActivity(cls: Class<out Activity>, requestCode: Int) {
        startActivityForResult(Intent(activity, cls), requestCode)
    }

    protected fun startActivity(cls: Class<out Activity>, bundle: Bundle, requestCode: Int) {
        val intent = Intent(activity, cls)
        intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }
}
