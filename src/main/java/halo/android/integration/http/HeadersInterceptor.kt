package halo.android.integration.http

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 为每个请求加上 [headers] 中的请求头.
 */
abstract class HeadersInterceptor : Interceptor {

    open val headers: Map<String, String>? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headers?.forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
