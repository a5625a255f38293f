/*
 * Drives the hidden environment controls on the login screen. Five logo taps open a list whose
 * second item switches the env; the choice is stored as the last login env, named in the login
 * button and followed by a rebuilt retrofit client. Long presses open the switch dialog and a dev
 * config list, where the second item and confirm turn on forced SSL ignore and rebuild the client
 * again.
 */
package ucux.app.v4.activitys.entrance

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ucux.app.R
import ucux.app.v4.activitys.entrance.LoginKit.click
import ucux.core.content.net.client.ApiClient
import ucux.lib.envir.AppConfigs
import ucux.lib.envir.AppEnv
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.PBCache

@RunWith(RobolectricTestRunner::class)
class EnvSwitchTest {
    /**
     * The cast throws if the newest dialog is not a support AlertDialog.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun fiveLogoTapsSwitchEnvAndLongPressesOpenSwitchAndDevConfig() {
        val act = LoginKit.open()
        // Kept to show that the switch replaces the client rather than reusing it.
        val retrofit = ApiClient.retrofit
        repeat(5) { act.click(R.id.logoImgV) }
        latestAlert().listView.performItemClick(null, 1, 1)
        assertEquals(1, PBCache.getLastLoginAppEnv())
        assertEquals(1, AppDataCache.instance().appEnvType)
        assertEquals("登录" + AppEnv.newInstance(1).desc, act.findViewById<TextView>(R.id.loginTxtV).text.toString())
        assertNotSame(retrofit, ApiClient.retrofit)

        act.findViewById<android.view.View>(R.id.logoImgV).performLongClick()
        assertTrue(latestAlert().isShowing)

        val before = ApiClient.retrofit
        act.findViewById<android.view.View>(R.id.shadowView).performLongClick()
        latestAlert().listView.performItemClick(null, 1, 1)
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LoginKit.idle()
        assertTrue(AppConfigs.isSSLForceIgnore)
        assertNotSame(before, ApiClient.retrofit)
        // Reset so the flag does not carry into later tests.
        AppConfigs.isSSLForceIgnore = false
    }
}
