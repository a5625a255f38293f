package andmy.core.app

import android.app.Activity

/**
 * The app's activity stack.
 */
interface ActivityStack {

    /** Number of activities in the stack. */
    val size: Int

    /** The top activity, null when the stack is empty. */
    val current: Activity?

    /** Gets the activity of the given type. */
    fun get(cls: Class<out Activity>): Activity?

    fun add(activity: Activity)

    fun remove(activity: Activity)

    /** Finishes and removes the given activity. */
    fun finish(activity: Activity)

    /** Finishes every activity in the stack. */
    fun finishAll()

    fun clear()
}
