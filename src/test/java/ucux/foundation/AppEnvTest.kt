/*
 * Checks that AppEnv.newInstance picks an environment by its numeric type. Each environment has
 * its own secret and push ID, and all of them share the local base URL.
 */
package ucux.foundation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ucux.lib.envir.AppEnv
import ucux.lib.envir.AppEnvPrd

@RunWith(RobolectricTestRunner::class)
class AppEnvTest {

    @Test
    fun typeSelectsEnvironmentWithItsSettings() {
        // Type 3 shares the production secret, but only type 2 reports isPrdEnv.
        listOf(0 to "dev-secret", 1 to "test-secret", 2 to "prd-secret", 3 to "prd-secret").forEach { (type, secret) ->
            val env = AppEnv.newInstance(type)
            assertEquals(type, env.type)
            assertEquals(secret, env.appSecret)
            assertEquals("http://127.0.0.1:8765/", env.baseUrl)
            assertEquals(type == 2, env.isPrdEnv())
        }
        assertEquals(101L, AppEnv.newInstance(1).pushID)
        // Any other type falls back to production.
        assertTrue(AppEnv.newInstance(9) is AppEnvPrd)
    }
}
