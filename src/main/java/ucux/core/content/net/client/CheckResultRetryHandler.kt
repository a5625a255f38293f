/*
 * RxJava 2 retryWhen handler that sends each error through CheckResultErrorHandler, which either
 * retries or fails for that error.
 */
package ucux.core.content.net.client

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CheckResultRetryHandler : Function<Observable<out Throwable>, Observable<*>> {
    override fun apply(errors: Observable<out Throwable>): Observable<*> {
        return errors.flatMap(CheckResultErrorHandler)
    }
}
