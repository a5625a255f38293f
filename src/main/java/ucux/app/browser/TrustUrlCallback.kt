/*
 * Records the URL as a trusted host, or as untrusted for a null or false result, and passes the
 * result through unchanged.
 */
package ucux.app.browser

import rx.functions.Func1

internal class TrustUrlCallback(private val url: String) : Func1<Boolean, Boolean> {
    override fun call(isTrust: Boolean?): Boolean? {
        if (isTrust != null && isTrust) {
            BsHostCacheMgr.instance().addTrustHost(url)
        } else {
            BsHostCacheMgr.instance().addNoTrustHost(url)
        }
        return isTrust
    }
}
