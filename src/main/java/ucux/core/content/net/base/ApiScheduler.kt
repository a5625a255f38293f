package ucux.core.content.net.base

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 请求在io线程执行,结果在主线程处理.
 */
fun <T> apiScheduler(ob: Observable<T>): Observable<T> =
        ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

@JvmName("apiSchedulerOf")
fun <T> Observable<T>.apiScheduler(): Observable<T> = apiScheduler(this)

/**
 * Java 中以 compose 使用的 [apiScheduler].
 */
class ApiScheduler<T> : Observable.Transformer<T, T> {
    override fun call(ob: Observable<T>): Observable<T> = apiScheduler(ob)
}
