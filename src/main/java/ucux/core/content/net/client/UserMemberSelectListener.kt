package ucux.core.content.net.client

import android.app.Activity
import ucux.entity.sws.common.SwsUserMember

/**
 * 成员选择界面的回调.
 */
interface UserMemberSelectListener {
    /** 选定成员后界面关闭. */
    fun onUserMemberSelectConfirmAndClosed(member: SwsUserMember, activity: Activity?)

    /** 未选择而关闭. */
    fun onUserMemberSelectClosed(activity: Activity?)
}

/**
 * 交给成员选择界面的回调:转给等待中的各请求,回调一次后清空.
 */
object UserMemberSelectListenerImpl : UserMemberSelectListener {

    /** 由选择界面的宿主设置:为 true 时不再加入等待者,也不再打开选择界面. */
    @Volatile
    var isLock = false

    private val listeners = java.util.concurrent.CopyOnWriteArrayList<UserMemberSelectListener>()

    fun addListener(listener: UserMemberSelectListener) {
        listeners.add(listener)
    }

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
