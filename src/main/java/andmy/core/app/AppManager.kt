package andmy.core.app

import andmy.coreCtx
import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Stack

/**
 * App manager: keeps the activity stack and foreground/background state via ActivityLifecycleCallbacks.
 */
object AppManager : ActivityStack, Application.ActivityLifecycleCallbacks {

    private val stack = Stack<Activity>()
    private val listeners = mutableListOf<OnAppStateChangedListener>()
    private var startedCount = 0
    private var app: Application? = null

    /** Whether the app is in the foreground. */
    @JvmStatic
    val isForeground: Boolean
        get() = startedCount > 0

    @JvmStatic
    fun init(app: Application) {
        if (this.app === app) return
        reset(app)
    }

    @JvmStatic
    fun reset(app: Application) {
        this.app?.unregisterActivityLifecycleCallbacks(this)
        this.app = app
        coreCtx = app
        stack.clear()
        startedCount = 0
        app.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun registerAppStateChangedListener(listener: OnAppStateChangedListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun unregisterAppStateChangedListener(listener: OnAppStateChangedListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun getActivityStack(): ActivityStack = this

    override val size: Int
        get() = stack.size

    override val current: Activity?
        get() = if (stack.isEmpty()) null else stack.lastElement()

    override fun get(cls: Class<out Activity>): Activity? = stack.lastOrNull { it.javaClass == cls }

    override fun add(activity: Activity) {
        if (!stack.contains(activity)) stack.add(activity)
    }

    override fun remove(activity: Activity) {
        stack.remove(activity)
    }

    override fun finish(activity: Activity) {
        stack.remove(activity)
        if (!activity.isFinishing) activity.finish()
    }

    override fun finishAll() {
        stack.toList().forEach { finish(it) }
    }

    override fun clear() {
        stack.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = add(activity)

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) listeners.toList().forEach { it.onAppForeground() }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
        if (startedCount == 0) listeners.toList().forEach { it.onAppBackground() }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) = remove(activity)
}
