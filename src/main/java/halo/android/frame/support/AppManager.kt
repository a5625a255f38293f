/*
 * Interface joining the activity stack with app state and listener methods; init first initialises
 * the andmy AppManager with the application, then returns a forwarding AppManagerImpl.
 */
package halo.android.frame.support

import andmy.core.app.ActivityStack
import andmy.core.app.OnAppStateChangedListener

import android.app.Application

import halo.android.frame.support.internal.AppManagerImpl

interface AppManager : ActivityStack {

    fun reset(app: Application)

    /**
     * app是否是前台状态.
     * @return true is app foreground.
     */
    fun isAppForeground(): Boolean

    /**
     * 注册app监听器.
     */
    fun registerAppStateChangedListener(listener: OnAppStateChangedListener)

    /**
     * 取消注册app监听器.
     */
    fun unregisterAppStateChangedListener(listener: OnAppStateChangedListener)

    companion object {
        fun init(app: Application): AppManager {
            andmy.core.app.AppManager.init(app)
            // Each call returns a new wrapper, but the state behind it lives in the andmy
            // AppManager, so all wrappers see the same data.
            return AppManagerImpl()
        }
    }

}
