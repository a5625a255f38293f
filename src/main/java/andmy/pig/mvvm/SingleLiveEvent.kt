package andmy.pig.mvvm

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 只分发一次的LiveData:每次赋值只通知一个观察者一次,新注册的观察者收不到旧值.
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
 * 不带数据的一次性事件.
 */
class SingleEvent : SingleLiveEvent<Any>()
