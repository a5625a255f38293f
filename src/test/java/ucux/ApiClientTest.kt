/*
 * Checks that ApiClient builds one Retrofit on the current environment's base URL and keeps it
 * until setClientInvalidate. The calls show that the cloud header and the token header reach the
 * test server.
 */
package ucux

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ucux.core.content.net.client.ApiClient
import ucux.entity.base.AccessToken
import ucux.lib.envir.AppEnv
import ucux.mdl.common.api.CommonApiImpl
import ucux.mdl.ygxy.api.GtaApi
import ucux.mgr.cache.AppDataCache

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @Test
    fun retrofitOnEnvUrlWithTokenAndCloudHeaders() {
        TestServer.start()
        // The environment is set before the first read of ApiClient.retrofit, so its base URL must
        // match.
        AppDataCache.instance().setAppEnv(AppEnv.newInstance(1))
        val retrofit = ApiClient.retrofit
        assertEquals(AppDataCache.instance().baseUrl, retrofit.baseUrl().toString())
        assertSame(retrofit, ApiClient.retrofit)
        // cloud header: the server answers the settings of the app's cloud
        val settings = CommonApiImpl.service.getCloudSettings("base", "v3").toBlocking().first()
        assertTrue(settings.data.any { it.Key == "ServiceTel" })
        // token header: refused without a session, served after login
        AppDataCache.instance().accessToken = AccessToken()
        assertEquals(401, GtaApi.service.getMine("gta", "v3", true).toBlocking().first().code)
        TestServer.login()
        assertEquals(0, GtaApi.service.getMine("gta", "v3", true).toBlocking().first().code)
        ApiClient.setClientInvalidate()
        // After invalidation the next read builds a new instance.
        assertNotSame(retrofit, ApiClient.retrofit)
    }
}
