/*
 * Opens an image link through UriResolver and checks the container screen's title, action button
 * and nav bar. It also checks that the image really loads from the local server, and that a link
 * without a url is refused. NATIVE graphics mode on the class lets drawing into a real bitmap
 * happen.
 */
package ucux.media

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Button
import android.widget.TextView
import andmy.pig.app.PigContainerActivity
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ucux.TestApp
import ucux.TestServer
import ucux.app.R
import ucux.app.managers.uri.UriResolver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewImageTest {
    @Test
    fun imageFromTheServerShownWithTitleAndAction() {
        TestServer.start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // backcolor=bad is not a color. The test still expects the screen to open with its nav bar
        // visible.
        UriResolver.resolver(host, "learnapp://image?url=http://127.0.0.1:8765/img/a.png&title=T&imageact=http://x/go&actname=Go&backcolor=bad")
        val act = TestApp.next<PigContainerActivity>(host)!!
        assertEquals("T", act.findViewById<TextView>(R.id.navTitle).text.toString())
        assertEquals("Go", act.findViewById<Button>(R.id.bottomBtn).text.toString())
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.navBar).visibility)
        val image = act.findViewById<SubsamplingScaleImageView>(R.id.imageView)
        // A bitmap the size of the view. The wait below draws into it before each check, so the
        // view runs its draw pass while the image loads.
        val canvas = Canvas(Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888))
        TestApp.waitUntil { image.draw(canvas); image.isImageLoaded }
        // Without a url the link is one the app can't open: the unrecognized-link alert, no screen.
        UriResolver.resolver(host, "learnapp://image?title=T")
        TestApp.idleUntil(500)
        assertTrue(TestApp.find(ShadowDialog.getLatestDialog().window!!.decorView, "当前版本无法识别该操作，请升级到最新版本。") != null)
        assertNull(Shadows.shadowOf(host).nextStartedActivity)
    }
}
