package andmy.pig.mvvm

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData dispatched once: each value notifies one observer once; new observers don't get old values.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)
    private val mWrappers = HashMap<Observer<T>, Observer<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        val wrapper = Observer<T> { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
        mWrappers[observer] = wrapper
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<T>) {
        super.removeObserver(mWrappers.remove(observer) ?: observer)
    }

    override fun setValue(value: T?) {
        mPending.set(true)
        super.setValue(value)
    }
}

/**
 * A one-off event without data.
 */
class SingleEvent : SingleLiveEvent<Any>()
