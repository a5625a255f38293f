/*
 * Holds one shared OkHttpClient and one Retrofit built on it for API calls. Both are created
 * lazily on first access. The Retrofit getter also rebuilds whenever the base URL held by
 * AppDataCache no longer matches the one it was built with. The OkHttpClient is rebuilt only after
 * setClientInvalidate clears both caches.
 */
package ucux.core.content.net.client

import android.os.Build
import halo.android.integration.http.SSLCertificateIgnore
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.fastjson.FastJsonConverterFactory
import ucux.core.app.CoreApp
import ucux.core.content.net.base.ApiConfig
import ucux.lib.envir.AppConfigs
import ucux.mgr.cache.AppDataCache

object ApiClient {
    private var _retrofit: Retrofit? = null
    private var _okHttpClient: OkHttpClient? = null

    @JvmStatic
    val retrofit: Retrofit
        get() {
            if (_retrofit != null) {
                // Compares against the string form of the URL Retrofit parsed, so changing the
                // configured base URL causes a rebuild on the next access.
                if (_retrofit!!.baseUrl().toString() != baseUrl)
                    _retrofit = createRetrofit()
            } else
                _retrofit = createRetrofit()

            return _retrofit!!
        }

    @JvmStatic
    val okHttpClient: OkHttpClient
        get() {
            if (_okHttpClient == null)
                _okHttpClient = createOkHttpClient()
            return _okHttpClient!!
        }

    @JvmStatic
    val baseUrl: String?
        get() = AppDataCache.instance().baseUrl

    private fun createOkHttpClient(): OkHttpClient {
        val headerInterceptor = ApiHeadersInterceptor()

        // Headers are added by a network interceptor, so they are applied to every request
        // actually sent, including redirects and retries.
        var builder = OkHttpClient.Builder()
                .connectTimeout(30, ApiConfig.API_TIME_OUT_UNIT)
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(headerInterceptor)

        //当运行在高版本、特殊版本或特殊版本上时，SSL 验证环节的意外问题可能会导致各种服务调用失败。
        // 此时，在配置中开启 SSL 强制忽略将会以忽略 SSL 验证来解决。
        val ssl = AppConfigs.isSSLForceIgnore
        // SSL checks are skipped only when the config flag is on and the device runs API 28 or
        // higher.
        if (ssl && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            builder = SSLCertificateIgnore.apply(builder)

        if (CoreApp.instance().isDebuggable) {
            val logInterceptor = HttpLoggingInterceptor()
            logInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // Added as an application interceptor, which runs before network interceptors, so the
            // logged request does not show the headers ApiHeadersInterceptor adds.
            builder.addInterceptor(logInterceptor)
        }

        return builder.build()
    }


    private fun createRetrofit(): Retrofit {
        // Both RxJava 1 and RxJava 2 adapters are registered; Retrofit uses the first one that
        // accepts a method's return type, so service methods may return either library's types.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build()
    }

    /**
     * 触发重新创建 [OkHttpClient] 和 [Retrofit].
     * 在修改了 SSL 模式配置或基础 URL 变更时应该触发此处理。
     */
    fun setClientInvalidate() {
        // Only clears the caches; the next retrofit access builds a new client and a new Retrofit,
        // while instances already handed out keep their old settings.
        _okHttpClient = null
        _retrofit = null
    }
}
