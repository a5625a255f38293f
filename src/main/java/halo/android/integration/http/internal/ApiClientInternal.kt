/*
 * Builds one Retrofit instance over an OkHttp client and a Gson converter, and creates API proxies
 * from it. init must run before createApi or any read of httpClient, because the lateinit fields
 * stay unset until then. It creates the converter, then the client, then the Retrofit builder,
 * which reads both. Subclasses must supply the call adapter factory and may replace the converter,
 * client setup or builder.
 */
package halo.android.integration.http.internal

import com.google.gson.Gson

import halo.android.integration.http.ApiClient

import kotlin.jvm.JvmField

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class ApiClientInternal(override val baseUrl: String) : ApiClient {
    override lateinit var httpClient: OkHttpClient
    private lateinit var converter: Converter.Factory
    private lateinit var retrofit: Retrofit

    /**
     * Read only inside init, so changes made after init have no effect on the client.
     */
    @JvmField
    var isLogEnable = true

    fun init() {
        converter = createConverter()
        // Order matters: createRetrofitBuilder reads converter and httpClient, so both must be
        // assigned before it runs.
        httpClient = createOkHttpClient()
        retrofit = createRetrofitBuilder()
                .build()
    }

    override fun <T> createApi(clazz: Class<T>): T {
        return retrofit.create(clazz)
    }

    protected open fun createConverter(): Converter.Factory
            = GsonConverterFactory.create(Gson())

    protected abstract fun createCallAdapterFactory(): CallAdapter.Factory

    /**
     * createOkHttpClient ignores the returned builder, so overrides must change the builder they
     * are given.
     */
    protected open fun applyOkHttpClientConfigs(builder: OkHttpClient.Builder) = builder

    private fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        applyOkHttpClientConfigs(builder)
        // The logger is added after subclass configuration, so it runs after any interceptors the
        // subclass added, and BODY level logs full request and response bodies.
        if (isLogEnable) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(interceptor)
        }

        return builder.build()
    }

    protected open fun createRetrofitBuilder(): Retrofit.Builder
            = Retrofit.Builder()
            .client(httpClient)
            .addConverterFactory(converter)
            .addCallAdapterFactory(createCallAdapterFactory())
            .baseUrl(baseUrl)


}
