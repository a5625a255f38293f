/*
 * Applies the shared threading to an RxJava 1 Observable: subscription work runs on the io
 * scheduler and delivery happens on the Android main thread. The extension and the Transformer
 * both delegate to the top-level function, so the rule lives in one place.
 */
package ucux.core.content.net.base

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Requests run on the io thread; results are handled on the main thread.
 */
fun <T> apiScheduler(ob: Observable<T>): Observable<T> =
        ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

@JvmName("apiSchedulerOf")
fun <T> Observable<T>.apiScheduler(): Observable<T> = apiScheduler(this)

/**
 * [apiScheduler] for use with compose in Java.
 */
class ApiScheduler<T> : Observable.Transformer<T, T> {
    override fun call(ob: Observable<T>): Observable<T> = apiScheduler(ob)
}
