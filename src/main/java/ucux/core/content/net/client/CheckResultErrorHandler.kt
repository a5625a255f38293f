/*
 * RxJava 2 counterpart of the member-selection retry: it maps each error from a retryWhen stream
 * to either a retry signal or that same error. For a UserMemberException with members, it shows
 * the member picker on the main thread and blocks an io thread on a latch until the picker closes.
 * It then emits Unit to retry if a member was confirmed, or rethrows the error otherwise. Any
 * other error is passed on and ends the stream.
 */
package ucux.core.content.net.client

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import ucux.core.app.CoreApp
import ucux.core.content.net.base.UserMemberException
import ucux.entity.sws.common.SwsUserMember

internal object CheckResultErrorHandler : Function<Throwable, Observable<*>> {
    override fun apply(it: Throwable): Observable<*> {
        // 需要选择成员时弹出选择界面，选择后重试，否则抛出原异常
        if (it is UserMemberException
                && it.getMembers() != null
                && !it.getMembers()!!.isEmpty()) {
            // Captured by the callbacks and by the io-thread map; it stays false unless a member
            // is confirmed.
            var memberEnable = false
            return Observable.just(it.getMembers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { members ->
                        val latch = CountDownLatch(1)

                        // Only an AppCompatActivity can host the picker; otherwise the latch opens
                        // at once and the original error is rethrown.
                        val act = CoreApp.instance().getCurrentActivity()
                        if (act != null && act is AppCompatActivity) {
                            if (!UserMemberSelectListenerImpl.isLock) {
                                UserMemberSelectListenerImpl.addListener(object : UserMemberSelectListener {
                                    override fun onUserMemberSelectConfirmAndClosed(member: SwsUserMember, activity: Activity?) {
                                        memberEnable = true
                                        latch.countDown()
                                    }

                                    override fun onUserMemberSelectClosed(activity: Activity?) {
                                        memberEnable = false
                                        latch.countDown()
                                    }
                                })
                                // Shows the picker with the exception's members; the latch stays
                                // at 1 until one of the callbacks above counts it down.
                                CoreApp.instance().funcDelegate.showUserMemberSelect(act, members, UserMemberSelectListenerImpl)
                            } else {
                                // A locked picker takes no more waiters: the error is handed on.
                                latch.countDown()
                            }
                        } else {
                            latch.countDown()
                        }
                        latch
                    }.observeOn(Schedulers.io())
                    .map { latch ->
                        if (latch.count > 0) {
                            // Blocks the io thread, not the main thread, and is skipped when the
                            // latch is already open.
                            latch.await()
                        }
                        // Rethrowing ends retryWhen with the original exception; returning Unit
                        // resubscribes the upstream.
                        if (!memberEnable) throw it
                        Unit
                    }
        }
        // Errors without members are forwarded unchanged and end the retry loop.
        return Observable.error<Unit>(it)
    }
}
