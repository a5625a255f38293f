/*
 * Covers the update flow from the version prompt to the APK download screen. The test object
 * registers on EventBus to collect DownProgressEvent values into progress. Downloads run only once
 * runService builds DownloadService from the intent the screen started, because Robolectric does
 * not run started services by itself. The second test fakes an installed newer package and a
 * failing download to reach the installed label and the retry button. It then removes the network
 * to check that the retry alerts without closing the screen.
 */
package ucux.settings

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.support.v7.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import ucux.TestApp
import ucux.app.App
import ucux.app.v4.activitys.sys.DownloadApkActivity
import ucux.entity.base.VersionInfo
import ucux.mdl.common.downloader.DownloadService
import ucux.mdl.common.downloader.expose.DownProgressEvent
import ucux.mdl.common.downloader.expose.TaskParams
import java.io.File

/** The update prompt and the download screen: version from the server, download with progress, install, market, retry offline. */
@RunWith(RobolectricTestRunner::class)
class DownloadAppTest {

    /**
     * Filled by onProgress while this object is registered on EventBus; read once the install
     * button shows.
     */
    private val progress = ArrayList<Double>()

    /**
     * The tag must match the one the downloader posts with, or no events arrive here.
     */
    @Subscriber(tag = "tag_down_progress_event")
    fun onProgress(e: DownProgressEvent) {
        progress.add(e.progress)
    }

    private fun texts(act: DownloadApkActivity) = TestApp.texts(act.window.decorView)

    /** Runs the service the screen started, as Android would. */
    private fun runService(act: DownloadApkActivity) {
        val intent = shadowOf(act).nextStartedService
        assertEquals(DownloadService::class.java.name, intent.component!!.className)
        // startCommand(0, 1) passes no flags and start id 1, as a first start would.
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
    }

    @org.junit.Before
    fun freshFileProvider() = ucux.TestApp.freshFileProvider()

    @Test
    fun suggestThenDownloadAndInstall() {
        SettingsTest.login()
        val host = SettingsTest.host()
        App.instance().onVersionSuggestEvent(VersionInfo().apply { curVerWords = "修复若干问题" })
        TestApp.idleUntil(1000)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Registered only after the prompt, so only this download's progress is collected;
        // unregistered at the end.
        EventBus.getDefault().register(this)
        val act = TestApp.next<DownloadApkActivity>(host)!!
        TestApp.idleUntil { texts(act).contains("最新版本号：2.0.0") }
        assertTrue(texts(act).containsAll(listOf("学习平台", "大小：20M", "发布日期：2026-12-01", "修复若干问题")))
        // Runs one main-thread task at a time until some dialog shows, so a network question can
        // be answered before the download goes on.
        SettingsTest.stepUntil { SettingsTest.dialogTexts().isNotEmpty() }
        // The non-Wi-Fi question appears only on some network types, so it is confirmed only when
        // shown.
        if (SettingsTest.dialogTexts().contains("当前处于非Wifi网络下，是否继续下载？")) SettingsTest.clickDialog("确定")
        runService(act)
        TestApp.idleUntil { texts(act).contains("立即安装") }
        // More than one value, ending at 1.0, means the download reported intermediate progress
        // and completed.
        assertTrue(progress.size > 1 && progress.last() == 1.0)
        val apk = File(act.getExternalFilesDir("Download"), "app.apk")
        // The saved file must be the full 256 * 1024 = 262144 bytes.
        assertEquals(256 * 1024L, apk.length())
        // Discards the install intent the screen fires by itself on completion, so the next read
        // gets the button's intent.
        shadowOf(act).nextStartedActivity // the auto-open install
        SettingsTest.click(act.window.decorView, "立即安装")
        assertEquals("application/vnd.android.package-archive", shadowOf(act).nextStartedActivity.type)
        SettingsTest.click(act.window.decorView, "去应用市场下载")
        assertEquals("market://details?id=UCUX.APP", shadowOf(act).nextStartedActivity.dataString)
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun installedNewerShowsInstalledAndOfflineRetryKeepsScreen() {
        SettingsTest.login()
        // A fake installed package whose versionName is higher than the offered 2.0.0 makes the
        // screen show the installed state.
        shadowOf(TestApp.app.packageManager).installPackage(PackageInfo().apply { packageName = "UCUX.APP"; versionName = "10.0.0" })
        App.instance().onGoToUpdateActivityEvent()
        val act = TestApp.next<DownloadApkActivity>(SettingsTest.host())!!
        TestApp.idleUntil { texts(act).contains("已安装") }
        assertTrue(texts(act).contains("已安装"))

        shadowOf(TestApp.app.packageManager).deletePackage("UCUX.APP")
        // A download from a url expected to fail, so the service ends in error and the screen
        // offers a retry.
        DownloadService.startDownload(act, TaskParams.Builder().remoteUrl("http://127.0.0.1:8765/download/none")
                .localUrl(File(act.cacheDir, "none").path).build())
        runService(act)
        TestApp.idleUntil { texts(act).contains("重新下载") }
        val cm = act.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network means no connection, so the retry must show the no-network alert
        // instead of downloading.
        shadowOf(cm).setActiveNetworkInfo(null)
        SettingsTest.click(act.window.decorView, "重新下载")
        assertTrue(SettingsTest.dialogTexts().contains("当前无网络连接"))
        assertTrue(!act.isFinishing)
    }
}
