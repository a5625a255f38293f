/*
 * Checks how ImageLoader uses Glide. A placeholder shows at once, the downloaded image is scaled
 * to the view, the circle and rounded transforms apply, and clearAllCache empties Glide's disk
 * cache.
 */
package ucux.media

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ucux.TestApp
import ucux.TestServer
import ucux.app.R
import ucux.core.integration.imageloader.ImageLoader

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    /**
     * A laid-out 100 by 100 view gives Glide its target size.
     */
    private fun view(act: Activity) = ImageView(act).also {
        act.setContentView(it, android.view.ViewGroup.LayoutParams(100, 100))
        it.layout(0, 0, 100, 100)
    }

    @Test
    fun loadsUrlsWithPlaceholdersAndTransformsAndClearsTheCache() {
        TestServer.start()
        // Tearing Glide down drops any instance built earlier, so this test starts from a new one.
        Glide.tearDown()
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        val plain = view(act)
        ImageLoader.load(plain, R.drawable.ph_square_img, "http://127.0.0.1:8765/img/b.png")
        assertTrue(plain.drawable != null)
        TestApp.waitUntil { (plain.drawable as? BitmapDrawable)?.bitmap?.width == 100 }
        // The 400-pixel-wide image shrinks to fit 100 pixels with its aspect kept: scaling by 0.25
        // turns 400 by 300 into 100 by 75.
        assertEquals(100 to 75, (plain.drawable as BitmapDrawable).bitmap.let { it.width to it.height })

        val circle = view(act)
        ImageLoader.load("http://127.0.0.1:8765/img/a.png", circle, R.drawable.ph_square_img, CircleCrop())
        TestApp.waitUntil { (circle.drawable as? BitmapDrawable)?.bitmap?.width == 100 }
        // Circle crop fills the square view, so the result is 100 by 100.
        assertEquals(100 to 100, (circle.drawable as BitmapDrawable).bitmap.let { it.width to it.height })
        val round = view(act)
        ImageLoader.load("http://127.0.0.1:8765/img/a.png", round, R.drawable.ph_square_img, RoundedCorners(8))
        // Waits for a bitmap whose width is neither 32 nor 600. A drawable that is not a bitmap
        // counts as 32, so the wait goes on until a bitmap is shown.
        TestApp.waitUntil { ((round.drawable as? BitmapDrawable)?.bitmap?.width ?: 32) !in listOf(32, 600) }

        val cache = Glide.getPhotoCacheDir(act)!!
        assertTrue(cache.list()!!.isNotEmpty())
        ImageLoader.clearAllCache(act)
        // Entries in the disk cache end in .0. waitUntil allows the clear to finish after the call
        // returns.
        TestApp.waitUntil { cache.list().orEmpty().none { it.endsWith(".0") } }
        assertEquals(0, cache.list().orEmpty().count { it.endsWith(".0") })
    }
}
