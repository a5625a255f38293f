/*
 * Asks the server whether a web host is trusted, through a service built by ApiProvider.
 */
package ucux.app.browser

import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable
import ucux.core.content.net.base.ApiResult
import ucux.core.content.net.client.toDataResultOb
import ucux.frame.network.ApiProvider

internal interface BrowserApiService {

    /** Whether the host is a web host the server trusts (may get user credentials). */
    @GET("base/v3/Browser/IsTrustHost")
    fun isTrustHost(@Query("host") host: String): Observable<ApiResult<Boolean>>
}

internal object BrowserApi : ApiProvider<BrowserApiService>(BrowserApiService::class.java) {

    /**
     * A null data value maps to false, so only an explicit true from the server counts as trusted.
     */
    fun isTrustHost(host: String): Observable<Boolean> =
            service.isTrustHost(host).toDataResultOb().map { it == true }
}
