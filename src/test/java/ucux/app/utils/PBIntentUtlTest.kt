/*
 * Checks the screens and system hand-offs that PBIntentUtl and the PigIntent, PigAlbum and
 * PigImageCrop helpers start. Every launcher is called on one FragmentActivity caller. shown opens
 * the activity the caller last asked for, and the test looks for the texts that screen displays.
 * Pickers are driven until they return a result. A fresh file provider before each test backs the
 * content uris that the APK, crop and file intents hand out.
 */
package ucux.app.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.app.FragmentActivity
import android.webkit.MimeTypeMap
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import halo.android.pig.content.PigIntent
import halo.android.pig.content.media.PigAlbum
import halo.android.pig.content.media.PigImageCrop
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ucux.app.browser.BrowserTestKit.app
import ucux.TestApp
import ucux.app.activitys.ImageSelectActivity
import ucux.app.entity.ContactScene
import ucux.app.views.share.ShareDialog
import ucux.core.model.ScanEntity
import ucux.core.model.ScanItem
import ucux.core.ui.qrcode.QRCodeScannerActivity
import ucux.entity.content.ImageContent
import ucux.entity.content.VCardContent
import ucux.entity.content.WebPageContent
import ucux.frame.bean.ImageItem
import ucux.frame.delegate.ShareConfig
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PBIntentUtlTest {

    /**
     * One caller for all launches, whose started intents are read back in order, so each check
     * must follow the launch it belongs to.
     */
    private val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Before
    fun freshFileProvider() = TestApp.freshFileProvider()

    /** Opens the screen the last launch asked for and returns the texts it shows. */
    private fun shown() = TestApp.texts(TestApp.next<Activity>(caller)!!.window.decorView)

    /**
     * The cast throws if the screen's first content view is not a LinearLayout.
     */
    private fun Activity.content() =
            window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout

    /**
     * first throws when no Button in that layout has exactly this text.
     */
    private fun Activity.button(text: String) =
            content().let { l -> (0 until l.childCount).map { l.getChildAt(it) }.first { it is Button && it.text == text } }

    @Test
    fun launchersOpenTheirScreensAndPickerReturnsResult() {
        val s = shadowOf(caller)
        // Each launcher passes its arguments on, and the opened screen is expected to show them,
        // as with the title given here.
        PBIntentUtl.getNumberCodeActivity(caller, 1, "班级号", true)
        assertTrue(shown().containsAll(listOf("班级号", "用户号")))
        PBIntentUtl.runChoiceRelationshipActy(caller, 2)
        assertTrue(shown().contains("选择关系"))
        PBIntentUtl.runSelectContact(caller, ContactScene.forward(WebPageContent("Doc", "https://e.org")), 3)
        assertTrue(shown().containsAll(listOf("转发给", "Doc")))
        PBIntentUtl.runForwordToPM(caller, WebPageContent("Note", "https://e.org/n"))
        assertTrue(shown().contains("Note"))
        // One image in the scan entity makes the counter read 1/1.
        PBIntentUtl.runImageScan(caller, ScanEntity().apply { items.add(ScanItem.newInstance(ImageContent("/p.jpg", null), ucux.app.R.drawable.ph_img_loading)) })
        assertTrue(shown().contains("1/1"))
        PBIntentUtl.runQRCodeCardActivity(caller, VCardContent().apply { Title = "Card"; Url = "u:1" }, "head.png", "class")
        assertTrue(shown().containsAll(listOf("Card", "u:1", "head.png", "class")))
        PBIntentUtl.runAlbumActivity(caller, 5)
        assertTrue(shown().contains("cmid: 5"))

        // The scanner is checked only by class here, then built separately from the for-result
        // intent so that its result can be read.
        PBIntentUtl.runQRCodeScanActy(caller)
        assertEquals(QRCodeScannerActivity::class.java.name, s.nextStartedActivity.component!!.className)
        val scan = Robolectric.buildActivity(QRCodeScannerActivity::class.java, PBIntentUtl.intentForGetQRCodeScan(caller)).setup().get()
        (scan.content().getChildAt(1) as EditText).setText("code-1")
        scan.button("确定").performClick()
        assertEquals("code-1", shadowOf(scan).resultIntent.getStringExtra("extra_data"))

        // /a.jpg starts out selected; choosing /b.jpg and pressing done returns both, the
        // preselected one first.
        PBIntentUtl.runSelectMultImg(caller, 17, 3, arrayListOf(ImageItem("/a.jpg")))
        val pick = TestApp.next<ImageSelectActivity>(caller)!!
        pick.switchChoiceItem(ucux.app.pbcoms.imageprovider.ImageItem("/b.jpg"))
        pick.doneText.performClick()
        val items = shadowOf(pick).resultIntent.getParcelableArrayListExtra<ImageItem>("extra_data")!!
        assertEquals(listOf("/a.jpg", "/b.jpg"), items.map { it.path })

        // Outlet sharing opens the share dialog asynchronously; the link it shows carries AppEName
        // set to AppConfigs.appEnName.
        PBIntentUtl.shareContent(caller, WebPageContent("T", "https://e.org/p"), ShareConfig.ShareType.Outlet)
        TestApp.waitUntil { ShadowDialog.getLatestDialog() is ShareDialog }
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("https://e.org/p?AppEName=" + ucux.lib.envir.AppConfigs.appEnName))
    }

    @Test
    fun apkInstallMarketOpenFileAndInstalledCheck() {
        // installApk hands the file out through the file provider with the package-archive type,
        // and reading that uri back gives the written text.
        val apk = File(app.cacheDir, "a.apk").apply { writeText("apk") }
        PBIntentUtl.installApk(app, apk.path)
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("ucux.app.PigFileProvider", install.data!!.authority)
        assertEquals("apk", app.contentResolver.openInputStream(install.data!!)!!.reader().readText())
        // A path to a file that does not exist starts nothing.
        PBIntentUtl.installApk(app, File(app.cacheDir, "none.apk").path)
        assertNull(shadowOf(app).nextStartedActivity)
        PBIntentUtl.installApkFromMarket(app, "com.x")
        assertEquals("market://details?id=com.x", shadowOf(app).nextStartedActivity.dataString)
        // With package installs allowed, runInstallApp starts a view intent.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        PigIntent.runInstallApp(caller, apk.path)
        assertEquals(Intent.ACTION_VIEW, shadowOf(caller).nextStartedActivity.action)

        // Robolectric's mime map knows no extensions until told, so pdf is registered for openFile
        // to find its type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        PigIntent.openFile(app, File(app.cacheDir, "doc.pdf").apply { writeText("%PDF") })
        assertEquals("application/pdf", shadowOf(app).nextStartedActivity.type)
        // isAppInstalled is an extension declared in PigIntent, hence the with block.
        with(PigIntent) {
            assertTrue(app.isAppInstalled(app.packageName))
            assertFalse(app.isAppInstalled("no.such.app"))
        }
    }

    @Test
    fun pickOneImageAndCropReachListener() {
        var picked: Uri? = null
        // The helper keeps the request code and listener between the start and onActivityResult,
        // so the same instance must receive the result.
        val album = PigAlbum.Helper()
        album(caller, 5) { picked = it }
        assertEquals(Intent.ACTION_PICK, shadowOf(caller).nextStartedActivityForResult.intent.action)
        album.onActivityResult(5, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/1")))
        assertEquals("content://media/1", picked.toString())

        var cropped: Uri? = null
        val crop = PigImageCrop.Helper(1, 1, 200, 200)
        crop(caller, 6, File(app.cacheDir, "src.jpg").apply { writeText("img") }, object : PigImageCrop.OnImageCropResultListener {
            override fun onImageCropResult(data: Uri) { cropped = data }
        })
        // Cropping a File sends a file provider uri; the crop is reported at the EXTRA_OUTPUT uri,
        // so even a null result intent delivers it.
        val req = shadowOf(caller).nextStartedActivityForResult.intent
        assertEquals("ucux.app.PigFileProvider", req.data!!.authority)
        crop.onActivityResult(6, Activity.RESULT_OK, null)
        assertEquals(req.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT), cropped)

        // A crop returned in memory is delivered only when the result carries its bitmap.
        val bitmaps = mutableListOf<android.graphics.Bitmap>()
        crop(caller, 7, req.data!!, object : PigImageCrop.OnImageCropDirectlyResultListener {
            override fun onImageCropResult(bitmap: android.graphics.Bitmap) { bitmaps += bitmap }
        })
        // A result without a data bitmap reaches no listener; only the next one does.
        crop.onActivityResult(7, Activity.RESULT_OK, Intent().putExtra("path", "x"))
        val bitmap = android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888)
        crop.onActivityResult(7, Activity.RESULT_OK, Intent().putExtra("data", bitmap))
        assertEquals(listOf(bitmap), bitmaps)
    }
}
