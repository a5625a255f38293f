package ucux.app.browser

import rx.Observable

// TEMP until api layer merges
internal object BrowserApi {
    fun isTrustHost(host: String): Observable<Boolean> = Observable.just(false)
}
