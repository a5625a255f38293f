package halo.android.integration.http

import okhttp3.OkHttpClient

/**
 * 由基础地址和 http 客户端创建接口服务.
 */
interface ApiClient {
    val baseUrl: String
    val httpClient: OkHttpClient
    fun <T> createApi(clazz: Class<T>): T
}
