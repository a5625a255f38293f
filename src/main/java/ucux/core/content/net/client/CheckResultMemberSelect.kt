package ucux.core.content.net.client

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import rx.functions.Func1
import ucux.core.app.CoreApp
import ucux.entity.sws.common.SwsUserMember

/**
 * Runs on the main thread. The returned latch has count 1. Either picker callback counts it down,
 * or it opens at once when no AppCompatActivity is current or the picker is locked.
 */
internal class CheckResultMemberSelect(private val memberEnable: Ref.BooleanRef) : Func1<List<SwsUserMember>, CountDownLatch> {
    override fun call(members: List<SwsUserMember>): CountDownLatch {
        val latch = CountDownLatch(1)

        val act = CoreApp.instance().getCurrentActivity()
        if (act != null && act is AppCompatActivity) {
            if (!UserMemberSelectListenerImpl.isLock) {
                UserMemberSelectListenerImpl.addListener(object : UserMemberSelectListener {
                    override fun onUserMemberSelectConfirmAndClosed(member: SwsUserMember, activity: Activity?) {
                        memberEnable.element = true
                        latch.countDown()
                    }

                    override fun onUserMemberSelectClosed(activity: Activity?) {
                        memberEnable.element = false
                        latch.countDown()
                    }
                })
                CoreApp.instance().funcDelegate.showUserMemberSelect(act, members, UserMemberSelectListenerImpl)
            } else {
                // A locked picker takes no more waiters, so this request ends with its error.
                latch.countDown()
            }
        } else {
            // No activity can host the picker, so the waiter is released with memberEnable still
            // false.
            latch.countDown()
        }

        return latch
    }
}
