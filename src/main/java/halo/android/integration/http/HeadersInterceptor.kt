package halo.android.integration.http

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers in [headers] to every request.
 */
abstract class HeadersInterceptor : Interceptor {

    open val headers: Map<String, String>? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headers?.forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
