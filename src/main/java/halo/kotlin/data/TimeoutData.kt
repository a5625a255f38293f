/*
 * Property delegate holding a value stamped with the wall-clock time it was set; reads after more
 * than timeoutMs return null and drop the value.
 */
package halo.kotlin.data

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that expires: reads null once timeoutMs milliseconds pass after it is set.
 */
class TimeoutData<T>(private val timeoutMs: Long) : ReadWriteProperty<Any?, T?> {

    private var mValue: T? = null
    private var mTime: Long = 0

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        // With a 5000 timeout set at t, a read at t+5000 still gets the value, while t+5001 gets
        // null, as do all reads until the next set.
        if (System.currentTimeMillis() - mTime > timeoutMs) mValue = null
        return mValue
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        mValue = value
        mTime = System.currentTimeMillis()
    }
}
