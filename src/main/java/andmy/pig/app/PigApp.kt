/*
 * Base Application that, in onCreate, records whether the build is debuggable and initialises the
 * shared AppManager, then exposes foreground state, state listeners and activity stack operations
 * by forwarding each call to AppManager. It keeps no stack of its own; every activity method asks
 * AppManager for the stack on each call, so all of them rely on onCreate having run first.
 */
package andmy.pig.app

import andmy.core.app.ActivityStack
import andmy.core.app.AppManager
import andmy.core.app.OnAppStateChangedListener

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo

/**
 * app基类.
 */
abstract class PigApp : Application() {

    /**
     * 是否开启调试模式.
     * */
    @JvmField
    var isDebuggable = false

    override fun onCreate() {
        super.onCreate()
        // Nonzero when the manifest marks the app debuggable; this field is separate from
        // isAndMyDebuggable in andmy and does not change it.
        isDebuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        //app manager init.
        AppManager.init(this)
    }

    /**
     * app是否是前台状态.
     * @return true is app foreground.
     */
    fun isAppForeground(): Boolean {
        return AppManager.isForeground
    }

    /**
     * 注册app监听器.
     */
    fun registerAppStateChangedListener(listener: OnAppStateChangedListener) {
        AppManager.registerAppStateChangedListener(listener)
    }

    /**
     * 取消注册app监听器.
     */
    fun unregisterAppStateChangedListener(listener: OnAppStateChangedListener) {
        AppManager.unregisterAppStateChangedListener(listener)
    }

    /** 获取应用的activity栈，方便App中对应的管理  */
    fun getActivityStack(): ActivityStack {
        // Fetched from AppManager on every call, so each activity method below works on the same
        // shared stack rather than a copy held here.
        return AppManager.getActivityStack()
    }

    /**
     * 添加一个activity到当前堆栈.
     * @param activity
     */
    fun addActivity(activity: Activity) {
        getActivityStack().add(activity)
    }

    /**
     * 获取目标类型的activity.
     * @param cls class of activity.
     */
    fun getActivity(cls: Class<out Activity>): Activity? {
        return getActivityStack().get(cls)
    }

    /**
     * 获取当前
     * current activity
     * @return 当前栈顶中activity.
     */
    fun getCurrentActivity(): Activity? {
        return getActivityStack().current
    }

    /**
     * 获取当前堆栈中Activity的数量.
     * @return
     */
    fun getActivitySize(): Int {
        return getActivityStack().size
    }

    /**
     * 结束指定的Activity.
     * @param activity
     */
    fun finishActivity(activity: Activity) {
        getActivityStack().finish(activity)
    }

    /** 移除栈中的指定activity.
     * @param activity:Activity
     * */
    fun removeActivity(activity: Activity) {
        getActivityStack().remove(activity)
    }

    /** 结束当前堆栈中所有的activity.
     * */
    fun finishAllActivity() {
        getActivityStack().finishAll()
    }

    /** 清理栈.
     * */
    fun clearActivity() {
        getActivityStack().clear()
    }
}
