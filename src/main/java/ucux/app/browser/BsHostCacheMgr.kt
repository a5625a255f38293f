package ucux.app.browser

import android.net.Uri
import rx.Observable

/**
 * 可信主机的缓存:按页面地址的主机查询服务器,结果缓存到进程结束.
 */
class BsHostCacheMgr private constructor() {

    private val trustHosts = HashSet<String>()
    private val noTrustHosts = HashSet<String>()

    /** 页面地址的主机是否可信:先查缓存,否则查询服务器. */
    fun isTrustHostAsync(url: String): Observable<Boolean> {
        val host = hostOf(url)
        return when {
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

    private fun hostOf(url: String): String = Uri.parse(url).host.orEmpty().lowercase()

    companion object {
        private val instance by lazy { BsHostCacheMgr() }

        @JvmStatic
        fun instance(): BsHostCacheMgr = instance
    }
}
