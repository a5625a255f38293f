/*
 * Lets several requests wait on one member picker. Each waiter registers with
 * UserMemberSelectListenerImpl, and the picker reports to that object once. The object then passes
 * that single outcome to every registered waiter and empties the list.
 */
package ucux.core.content.net.client

import android.app.Activity
import ucux.entity.sws.common.SwsUserMember

/**
 * Callback of the member picker.
 */
interface UserMemberSelectListener {
    /** A member was chosen and the picker closed. */
    fun onUserMemberSelectConfirmAndClosed(member: SwsUserMember, activity: Activity?)

    /** Closed without choosing. */
    fun onUserMemberSelectClosed(activity: Activity?)
}

/**
 * Callback given to the member picker: passes on to the waiting requests; cleared after one call.
 */
object UserMemberSelectListenerImpl : UserMemberSelectListener {

    /** Set by the picker's host: when true, no more waiters join and the picker is not opened again. */
    @Volatile
    var isLock = false

    private val listeners = java.util.concurrent.CopyOnWriteArrayList<UserMemberSelectListener>()

    fun addListener(listener: UserMemberSelectListener) {
        listeners.add(listener)
    }

    /**
     * Takes a snapshot first and then removes exactly those listeners. A listener added while the
     * callbacks run is therefore kept for the next pick instead of being called now or lost.
     */
    private fun takeAll(): List<UserMemberSelectListener> {
        val all = listeners.toList()
        listeners.removeAll(all)
        return all
    }

    override fun onUserMemberSelectConfirmAndClosed(member: SwsUserMember, activity: Activity?) {
        takeAll().forEach { it.onUserMemberSelectConfirmAndClosed(member, activity) }
    }

    override fun onUserMemberSelectClosed(activity: Activity?) {
        takeAll().forEach { it.onUserMemberSelectClosed(activity) }
    }
}
