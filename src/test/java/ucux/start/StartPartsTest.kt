/*
 * Checks smaller start-up pieces under Robolectric: the banner ad presenter against the local
 * database and the stub server, per-user live settings in Configs, the TryUI error wrapper on
 * activities and fragments, and the white-list guide. Each test builds its own state; the ad test
 * logs in and connects the database first, and the UI tests run on a HomeActivity.
 */
package ucux.start

import android.content.res.Configuration
import android.hardware.Camera
import android.support.v4.view.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import area.share.PFGuideManager
import com.qiniu.pili.droid.streaming.CameraStreamingSetting.CAMERA_FACING_ID
import ucux.TestApp
import ucux.TestServer
import ucux.app.browser.v2.InnerBrowserActivity
import ucux.app.v4.activitys.home.HomeActivity
import ucux.core.app.TryUI
import ucux.core.app.safeDismiss
import ucux.entity.common.AD
import ucux.live.share.base.BaseLivePushView
import ucux.live.share.base.Configs
import ucux.mdl.common.ad.ADPresenter
import ucux.mdl.common.ad.ADPresenterView
import ucux.mgr.db.DBManager

@RunWith(RobolectricTestRunner::class)
class StartPartsTest {

    @Test
    fun bannerAdsFromDatabaseAndServerAreShownAndReported() {
        TestServer.login()
        DBManager.instance().connect()
        // One stored banner of type 2, the type the presenter is built for, which the local update
        // renders alone.
        DBManager.instance().daoSession.adDao.insert(AD().apply { adType = 2; pic = "own.png" })
        var shown: List<AD>? = null
        val presenter = ADPresenter(2, object : ADPresenterView {
            // Keeps only the last rendered list, and the waits poll for it to become non-null.
            override fun renderNewAdList(list: List<AD>?) { shown = list }
        })
        presenter.updateADListBySelf()
        TestApp.idleUntil { shown != null }
        assertEquals(listOf("own.png"), shown!!.map { it.pic })
        // Reset so that the next wait sees the server refresh rather than the database render.
        shown = null
        presenter.startRefreshThirdPartIntervalTask()
        TestApp.idleUntil { shown != null }
        // Stopped after the first render so the periodic task doesn't keep running.
        presenter.stopRefreshThirdPartIntervalTask()
        assertEquals(3, shown!!.size)
        val pager = ViewPager(TestApp.app)
        presenter.attachToViewPager(pager)
        presenter.onPageSelected(1)
        TestApp.idleUntil(1500)
        // Selecting page 1 reports a view of that ad to the server: after 1.5 s the seed's second
        // AD has ShowCnt 1.
        assertEquals(1, ucux.server.StubServer.seed().getJSONArray("ADs").getJSONObject(1).getIntValue("ShowCnt"))
    }

    @Test
    fun liveSettingsAreKeptPerUser() {
        assertEquals(BaseLivePushView.AVType.HD, Configs.getUserLiveAVType(1))
        Configs.saveUserAVType(1, BaseLivePushView.AVType.SD)
        assertEquals(BaseLivePushView.AVType.SD, Configs.getUserLiveAVType(1))
        // User 2 keeps the HD default after user 1 saved SD, so the setting is stored per user id.
        assertEquals(BaseLivePushView.AVType.HD, Configs.getUserLiveAVType(2))
        Configs.setScreenOrientation(1, Configuration.ORIENTATION_LANDSCAPE)
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, Configs.getScreenOrientation(1))
        // Before any camera info is added the default is back; once a front camera is added at
        // index 0, front is chosen.
        assertEquals(CAMERA_FACING_ID.CAMERA_FACING_BACK, Configs.chooseDefaultCameraFacingId())
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        assertEquals(CAMERA_FACING_ID.CAMERA_FACING_FRONT, Configs.chooseDefaultCameraFacingId())
        Configs.saveUserCameraFacingId(1, CAMERA_FACING_ID.CAMERA_FACING_BACK)
        assertEquals(CAMERA_FACING_ID.CAMERA_FACING_BACK, Configs.getUserCameraFacingId(1))
    }

    @Test
    fun uiCallsShowTheirErrors() {
        val act = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var ran = false
        // TryUI runs its block at once, so ran is true right after.
        act.TryUI { ran = true }
        assertTrue(ran)
        // An exception thrown in the block shows up as a SweetAlertDialog carrying its message.
        act.TryUI { throw RuntimeException("出错了") }
        val alert = ShadowDialog.getLatestDialog() as self.lucio.component.sweetdialog.SweetAlertDialog
        assertEquals("出错了", alert.contenTextView.text.toString())
        var handled: Throwable? = null
        // With a handler given, the exception is passed to it.
        act.TryUI({ throw IllegalStateException("x") }, { handled = it })
        assertEquals("x", handled!!.message)
        alert.safeDismiss()
        assertTrue(!alert.isShowing)
        val detached = ucux.mdl.personal.ui.entrance.GuideFragment.newInstance()
        // On a fragment attached to no activity, TryUI returns null and skips the block, so ran
        // stays true.
        assertNull(detached.TryUI { ran = false })
        assertTrue(ran)
    }

    @Test
    fun whiteListGuideOpensItsPage() {
        val act = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        PFGuideManager(act).showWhiteListGuide()
        TestApp.idleUntil(700)
        val intent = shadowOf(act).nextStartedActivity
        assertEquals(InnerBrowserActivity::class.java.name, intent.component!!.className)
    }
}
