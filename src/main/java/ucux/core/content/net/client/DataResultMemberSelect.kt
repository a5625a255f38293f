/*
 * Main-thread step of toDataResultOb's member retry. It returns a CountDownLatch of count 1 for
 * the io thread to await, and records in the shared memberEnable box whether the user confirmed a
 * member. The latch opens when the picker closes or confirms, or at once when no AppCompatActivity
 * can show it.
 */
package ucux.core.content.net.client

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import rx.functions.Func1
import ucux.core.app.CoreApp
import ucux.entity.sws.common.SwsUserMember

internal class DataResultMemberSelect(private val memberEnable: Ref.BooleanRef) : Func1<List<SwsUserMember>, CountDownLatch> {
    override fun call(members: List<SwsUserMember>): CountDownLatch {
        // A single count, so either callback releases the waiting io thread.
        val latch = CountDownLatch(1)

        val act = CoreApp.instance().getCurrentActivity()
        if (act != null && act is AppCompatActivity) {
            // While UserMemberSelectListenerImpl is locked, no listener is added, no picker is
            // shown and the latch opens at once.
            if (!UserMemberSelectListenerImpl.isLock) {
                UserMemberSelectListenerImpl.addListener(object : UserMemberSelectListener {
                    override fun onUserMemberSelectClosed(activity: Activity?) {
                        memberEnable.element = false
                        latch.countDown()
                    }

                    override fun onUserMemberSelectConfirmAndClosed(member: SwsUserMember, activity: Activity?) {
                        // True tells the io-thread step to emit Unit and retry instead of
                        // rethrowing.
                        memberEnable.element = true
                        latch.countDown()
                    }
                })
                CoreApp.instance().funcDelegate.showUserMemberSelect(act, members, UserMemberSelectListenerImpl)
            } else {
                latch.countDown()
            }
        } else {
            // memberEnable keeps the caller's initial false, so the error is rethrown.
            latch.countDown()
        }

        return latch
    }
}
