/*
 * Gives tests a running local server and a logged-in user. login starts the server, posts the user
 * code and hashed password to the token endpoint over the app's own OkHttp client, parses the
 * token from the reply's data object and stores it where the app reads it. await drives the
 * Robolectric main looper until an Rx subscription completes or fails.
 */
package ucux

import android.os.Looper
import com.alibaba.fastjson.JSON
import java.math.BigInteger
import java.security.MessageDigest
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Shadows.shadowOf
import rx.observers.TestSubscriber
import ucux.core.content.net.client.ApiClient
import ucux.entity.base.AccessToken
import ucux.mgr.cache.AppDataCache
import ucux.server.StubServer

/** Starts the stand-in server once and logs users in through its token endpoint. */
object TestServer {

    fun start() = StubServer.start()

    /** Logs in by user code and password (sent as MD5, as the app sends it) and keeps the token in AppDataCache. */
    fun login(ucode: String = "10001", pwd: String = "123456"): AccessToken {
        start()
        // BigInteger(1, …) reads the digest as a positive number, and %032x pads it to 32 hex
        // digits, so a digest whose first byte is below 0x10 keeps its leading zero.
        val md5 = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(pwd.toByteArray())))
        val request = Request.Builder()
                .url("${ApiClient.baseUrl}base/v3/Token/GetAccessToken?ucode=$ucode&pwd=$md5")
                .post(RequestBody.create(null, ByteArray(0))).build()
        // A missing body or data object throws here, so a failed login stops the calling test at
        // this point.
        val body = ApiClient.okHttpClient.newCall(request).execute().body()!!.string()
        val token = JSON.parseObject(body).getJSONObject("data").toJavaObject(AccessToken::class.java)
        AppDataCache.instance().accessToken = token
        return token
    }

    /** Waits for the end of a subscription that hops through the main thread. */
    fun <T> await(ts: TestSubscriber<T>): TestSubscriber<T> {
        // At most 100 rounds of idling and 50 ms sleeps, about 5 s; on timeout the subscriber is
        // returned as it is, and the caller's assertions report what never arrived.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ts.onErrorEvents.isNotEmpty() || ts.onCompletedEvents.isNotEmpty()) break
            Thread.sleep(50)
        }
        return ts
    }
}
