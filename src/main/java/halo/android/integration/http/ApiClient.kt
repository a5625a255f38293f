package halo.android.integration.http

import okhttp3.OkHttpClient

/**
 * Creates API services from a base url and an http client.
 */
interface ApiClient {
    val baseUrl: String
    val httpClient: OkHttpClient
    fun <T> createApi(clazz: Class<T>): T
}
