/*
 * Drives LauncherActivity under Robolectric through its start-up routes and checks where each one
 * leads. Every test first writes the state that picks the route into PBCache, AppDataCache and the
 * user's preferences, and only then launches. Where the activity went is read from Robolectric's
 * queue of started intents, after any ad has been closed or tapped.
 */
package ucux.start

import android.content.Context
import android.support.v4.view.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ucux.TestApp
import ucux.app.LauncherActivity
import ucux.app.v4.activitys.entrance.LoginByTypeActivity
import ucux.app.v4.activitys.home.HomeActivity
import ucux.mdl.personal.R
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.PBCache
import ucux.mgr.cache.UserCache

@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    private fun launch(): LauncherActivity {
        warmUp()
        val act = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // setup() has already run create, start and resume, and idling stops at the first outcome
        // a route can reach.
        TestApp.idleUntil { act.isFinishing || act.supportFragmentManager.fragments.isNotEmpty() || act.adDialog != null }
        return act
    }

    /** The launcher waits 3 s for its ad: the first request's class loading is done before it starts. */
    private fun warmUp() {
        TestApp.start()
        // firstOrDefault(null) yields null rather than throwing when the stream completes empty.
        ucux.mdl.common.CommonSupport.getAdApi().getOpeningAD().toBlocking().firstOrDefault(null)
        // Emptied so that firstRunShowsGuideThenLogin proves the launch itself stores the number
        // it asserts.
        PBCache.setServiceTel("")
    }

    /**
     * Each started intent is handed out once, in order, or null when none is left, so a second
     * call gives the following start.
     */
    private fun startedFrom(act: LauncherActivity) = shadowOf(act).nextStartedActivity

    /** A returning user: not the first run, same version, a saved session of [daysAgo] days. */
    private fun savedSession(daysAgo: Int, psd: String? = null) {
        PBCache.setFirstAppValue(false)
        PBCache.isNewVersion(true)
        val uid = ucux.TestServer.login().UID
        AppDataCache.instance().setUserCode("10001")
        // Null means no saved password, and only the auto-login test passes one.
        AppDataCache.instance().password = psd
        AppDataCache.instance().saveCache()
        // commit() writes before the launch reads it. The 1000L makes the last product a Long, so
        // daysAgo 6 gives 518400000 ms, while Int alone would overflow from 25 days on.
        TestApp.app.getSharedPreferences(UserCache.getFileName(uid), Context.MODE_PRIVATE).edit()
                .putLong("user_last_login_date_$uid", System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000L).commit()
    }

    @Test
    fun firstRunShowsGuideThenLogin() {
        val act = launch()
        assertEquals("400-800-1234", PBCache.getServiceTel())
        val pager = act.findViewById<ViewPager>(R.id.mViewPager)
        // The guide opens on page 1 and refuses page 0: setting it is undone.
        assertEquals(1, pager.currentItem)
        pager.currentItem = 0
        assertEquals(1, pager.currentItem)
        pager.currentItem = 3
        // Half a second lets the pager settle on page 3 before the visible begin button is
        // searched for among its pages.
        TestApp.idleUntil(500)
        (0 until pager.childCount).map { pager.getChildAt(it).findViewById<android.view.View>(R.id.beginBtn) }
                .first { it != null && it.visibility == android.view.View.VISIBLE }.performClick()
        assertFalse(PBCache.isFirstRunApp())
        assertEquals(LoginByTypeActivity::class.java.name, startedFrom(act).component!!.className)
    }

    @Test
    fun nobodyLoggedInOpensLogin() {
        PBCache.setFirstAppValue(false)
        assertEquals(LoginByTypeActivity::class.java.name, startedFrom(launch()).component!!.className)
    }

    @Test
    fun savedSessionShowsOpeningAdThenHome() {
        savedSession(1)
        val act = launch()
        // A one-day-old session gets the opening ad, and Home starts once the ad is closed.
        assertNotNull(act.adDialog)
        act.adDialog!!.findViewById<android.view.View>(ucux.mdl.common.R.id.adClose).performClick()
        assertEquals(HomeActivity::class.java.name, startedFrom(act).component!!.className)
    }

    @Test
    fun closedBeforeItsAdArrivesItMovesNoFurther() {
        savedSession(1)
        warmUp()
        // Destroyed right after create(), before start or resume.
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).create()
        controller.destroy()
        // Four seconds outlasts the ad wait noted on warmUp, so a late ad or a timeout must
        // neither show a dialog nor start anything.
        TestApp.idleUntil(4000)
        assertNull(controller.get().adDialog)
        assertNull(startedFrom(controller.get()))
    }

    @Test
    fun tappedAdOpensItsPageThenRoutingGoesOnOnReturn() {
        savedSession(1)
        warmUp()
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val act = controller.get()
        TestApp.idleUntil { act.adDialog != null }
        act.adDialog!!.findViewById<android.view.View>(ucux.mdl.common.R.id.adImage).performClick()
        assertEquals(ucux.app.browser.v2.InnerBrowserActivity::class.java.name, startedFrom(act).component!!.className)
        // Returning from the ad page is played as pause then resume, and Home is the next intent
        // after the browser's.
        controller.pause().resume()
        assertEquals(HomeActivity::class.java.name, startedFrom(act).component!!.className)
    }

    @Test
    fun newVersionWithSavedPasswordAutoLogsIn() {
        savedSession(1, "e10adc3949ba59abbe56e057f20f883e")
        // An older stored app_version plus the saved password sends the user to login with
        // extra_type 3 instead of Home.
        TestApp.app.getSharedPreferences("pb_xml", Context.MODE_PRIVATE).edit().putString("app_version", "1.0.0").commit()
        val act = launch()
        act.adDialog?.findViewById<android.view.View>(ucux.mdl.common.R.id.adClose)?.performClick()
        val intent = startedFrom(act)
        assertEquals(LoginByTypeActivity::class.java.name, intent.component!!.className)
        assertEquals(3, intent.getIntExtra("extra_type", 0))
    }

    @Test
    fun oldSessionAsksToLogInAgain() {
        // Six days since the last login is too long while one day is not, so a toast asks for a
        // new login.
        savedSession(6)
        val act = launch()
        act.adDialog?.findViewById<android.view.View>(ucux.mdl.common.R.id.adClose)?.performClick()
        assertEquals("由于您长时间未使用程序，请重新登陆。", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginByTypeActivity::class.java.name, startedFrom(act).component!!.className)
    }
}
