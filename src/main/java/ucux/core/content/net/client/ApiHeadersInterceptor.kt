/*
 * Supplies the token and cloud headers, bringing the cached map up to date from AppDataCache and
 * the platform config each time it is read.
 */
package ucux.core.content.net.client

import halo.android.integration.http.HeadersInterceptor
import ucux.core.app.CoreApp
import ucux.mgr.cache.AppDataCache

class ApiHeadersInterceptor : HeadersInterceptor() {

    /**
     * A null token is stored as an empty string, and every read changes and returns this same map
     * instance.
     */
    val _headers = mutableMapOf("token" to "", "cloud" to "")
        get() {
            if (field.get("token") != AppDataCache.instance().token) {
                field.put("token", AppDataCache.instance().token ?: "")
            }
            if (field.get("cloud") != CoreApp.instance().pfConfigs.appCloudId) {
                field.put("cloud", CoreApp.instance().pfConfigs.appCloudId)
            }
            return field
        }

    /**
     * 为请求添加Header
     */
    override val headers: Map<String, String>?
        get() = _headers

}
