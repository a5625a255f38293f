package andmy.core.app

import android.app.Activity

/**
 * 应用的activity栈.
 */
interface ActivityStack {

    /** 栈中activity的数量. */
    val size: Int

    /** 栈顶的activity,栈为空时为null. */
    val current: Activity?

    /** 获取目标类型的activity. */
    fun get(cls: Class<out Activity>): Activity?

    fun add(activity: Activity)

    fun remove(activity: Activity)

    /** 结束并移除指定的activity. */
    fun finish(activity: Activity)

    /** 结束栈中所有的activity. */
    fun finishAll()

    fun clear()
}
