/*
 * Extension functions that pass ApiResult streams through a result-check step and retry them when
 * the user must pick a member. For RxJava 1 the retry logic is written inline. A
 * UserMemberException with members opens a picker on the main thread, and an io thread waits on
 * the returned latch. A confirmed choice emits Unit so that retryWhen resubscribes. Any other
 * outcome ends the stream with the original error.
 */
package ucux.core.content.net.client

import kotlin.jvm.internal.Ref
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ucux.core.content.net.base.ApiConfig
import ucux.core.content.net.base.ApiResult
import ucux.core.content.net.base.UserMemberException
import ucux.core.content.net.func.ApiCheckResultFunc2
import ucux.core.content.net.func.ApiCheckResultFunc3

/**
 * Resubscribing re-runs the whole upstream, so the request is sent again after a member is chosen.
 */
fun <T> Observable<ApiResult<T>>.checkResult() =
       this.flatMap(ApiCheckResultFunc2(ApiConfig.RET_DEF_HANDLER))
               .retryWhen { errors ->
                   errors.flatMap { error ->
                       // 需要选择成员时弹出选择界面，选择后重试，否则抛出原异常
                       if (error is UserMemberException
                               && error.getMembers() != null
                               && !error.getMembers()!!.isEmpty()) {
                           // Box shared by the picker callbacks and the io-thread map below; false
                           // means the error is rethrown.
                           val memberEnable = Ref.BooleanRef()
                           memberEnable.element = false
                           Observable.just(error.getMembers())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .map(CheckResultMemberSelect(memberEnable))
                                   .observeOn(Schedulers.io())
                                   .map { latch ->
                                       if (latch.count > 0) {
                                           // Waits on an io thread so the main thread stays free
                                           // to show the picker.
                                           latch.await()
                                       }
                                       // Throwing inside the notification stream makes retryWhen
                                       // end with this error.
                                       if (!memberEnable.element) throw error
                                       Unit
                                   }
                       } else {
                           Observable.error<Unit>(error)
                       }
                   }
               }

/**
 * RxJava 2 version; its member retry lives in CheckResultRetryHandler.
 */
fun <T> io.reactivex.Observable<ApiResult<T>>.checkResult() =
        this.flatMap(ApiCheckResultFunc3(ApiConfig.RET_DEF_HANDLER))
                .retryWhen(CheckResultRetryHandler)

/**
 * Unlike checkResult, this maps to data before retryWhen and uses DataResultMemberSelect for the
 * picker step.
 */
fun <T> Observable<ApiResult<T>>.toDataResultOb() =
       this.flatMap(ApiCheckResultFunc2(ApiConfig.RET_DEF_HANDLER))
               .map { it.data }
               .retryWhen { errors ->
                   errors.flatMap { error ->
                       // 需要选择成员时弹出选择界面，选择后重试，否则抛出原异常
                       if (error is UserMemberException
                               && error.getMembers() != null
                               && !error.getMembers()!!.isEmpty()) {
                           val memberEnable = Ref.BooleanRef()
                           memberEnable.element = false
                           Observable.just(error.getMembers())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .map(DataResultMemberSelect(memberEnable))
                                   .observeOn(Schedulers.io())
                                   .map { latch ->
                                       if (latch.count > 0) {
                                           latch.await()
                                       }
                                       if (!memberEnable.element) throw error
                                       Unit
                                   }
                       } else {
                           Observable.error<Unit>(error)
                       }
                   }
               }

/**
 * Retries like checkResult, then takes data from the result once the retry logic is done.
 */
fun <T> Observable<ApiResult<T>>.checkToDataResult() =
        this.checkResult()
                .map { it.data }
