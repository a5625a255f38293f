package halo.android.integration.http

import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * Skips SSL certificate and host name checks.
 */
object SSLCertificateIgnore {

    private val trustAll = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    fun apply(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(null, arrayOf(trustAll), null)
        return builder.sslSocketFactory(ssl.socketFactory, trustAll)
                .hostnameVerifier { _, _ -> true }
    }
}
