/*
 * Keeps per-process sets of trusted and untrusted hosts and checks them before asking BrowserApi.
 * Hosts enter the sets only through addTrustHost and addNoTrustHost. Each add removes the host
 * from the other set, so a host is in at most one. All set access holds the instance lock.
 */
package ucux.app.browser

import android.net.Uri
import rx.Observable

/**
 * Cache of trusted hosts: asks the server by the page url's host; results are cached until the process ends.
 */
class BsHostCacheMgr private constructor() {

    private val trustHosts = HashSet<String>()
    private val noTrustHosts = HashSet<String>()

    /** Whether the page url's host is trusted: cache first, else the server. */
    fun isTrustHostAsync(url: String): Observable<Boolean> {
        val host = hostOf(url)
        return when {
            // A url with no host, such as a relative path, is never trusted and never sent to the
            // server.
            host.isEmpty() -> Observable.just(false)
            synchronized(this) { trustHosts.contains(host) } -> Observable.just(true)
            synchronized(this) { noTrustHosts.contains(host) } -> Observable.just(false)
            else -> BrowserApi.isTrustHost(host)
        }
    }

    @Synchronized
    fun addTrustHost(url: String) {
        val host = hostOf(url)
        noTrustHosts.remove(host)
        trustHosts.add(host)
    }

    @Synchronized
    fun addNoTrustHost(url: String) {
        val host = hostOf(url)
        trustHosts.remove(host)
        noTrustHosts.add(host)
    }

    /**
     * Hosts are lowercased, so hosts that differ only in letter case share one entry.
     */
    private fun hostOf(url: String): String = Uri.parse(url).host.orEmpty().lowercase()

    companion object {
        private val instance by lazy { BsHostCacheMgr() }

        @JvmStatic
        fun instance(): BsHostCacheMgr = instance
    }
}
