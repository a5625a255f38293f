/*
 * Stateless adapter that implements the halo AppManager interface by forwarding each call to the
 * andmy AppManager: state and listener calls go straight to it, and each stack member fetches the
 * activity stack anew through getActivityStack before delegating. Because it holds no fields, any
 * number of instances behave the same and see the same activities.
 */
package halo.android.frame.support.internal

import andmy.core.app.OnAppStateChangedListener

import android.app.Activity
import android.app.Application

import halo.android.frame.support.AppManager

class AppManagerImpl : AppManager {
    /**
     * Passes the given application to the andmy reset; what gets cleared is decided there.
     */
    override fun reset(app: Application) {
        andmy.core.app.AppManager.reset(app)
    }

    override fun isAppForeground(): Boolean {
        return andmy.core.app.AppManager.isForeground
    }

    override fun registerAppStateChangedListener(listener: OnAppStateChangedListener) {
        andmy.core.app.AppManager.registerAppStateChangedListener(listener)
    }

    override fun unregisterAppStateChangedListener(listener: OnAppStateChangedListener) {
        andmy.core.app.AppManager.unregisterAppStateChangedListener(listener)
    }

    /**
     * Read on every access, so it reflects the stack at that moment rather than a cached count.
     */
    override val size: Int
        get() = andmy.core.app.AppManager.getActivityStack().size

    override fun clear() {
        andmy.core.app.AppManager.getActivityStack().clear()
    }

    override val current: Activity?
        get() = andmy.core.app.AppManager.getActivityStack().current

    override fun get(cls: Class<out Activity>): Activity? {
        return andmy.core.app.AppManager.getActivityStack().get(cls)
    }

    override fun add(activity: Activity) {
        andmy.core.app.AppManager.getActivityStack().add(activity)
    }

    override fun remove(activity: Activity) {
        andmy.core.app.AppManager.getActivityStack().remove(activity)
    }

    override fun finish(activity: Activity) {
        andmy.core.app.AppManager.getActivityStack().finish(activity)
    }

    override fun finishAll() {
        andmy.core.app.AppManager.getActivityStack().finishAll()
    }

}
