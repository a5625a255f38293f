/*
 * Checks that ImageViewer starts the image browser on the chosen image. The intent it starts is
 * replayed into a real ImageBrowserActivity, whose pager and index label show the position.
 */
package ucux.media

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ucux.core.component.imagebrowser.ImageBrowserActivity
import ucux.core.component.imagebrowser.ImageViewer
import ucux.entity.content.ImageContent

@RunWith(RobolectricTestRunner::class)
class ImageViewerTest {
    @Test
    fun opensTheBrowserOnTheChosenImage() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val images = listOf("a", "b", "c").map { ImageContent("http://127.0.0.1:8765/img/$it.png", null) }
        ImageViewer.execImageViewer(from, images, 1)
        val intent = shadowOf(from).nextStartedActivity
        val browser = Robolectric.buildActivity(ImageBrowserActivity::class.java, intent).setup().get()
        assertEquals(1, browser.pager.currentItem)
        // The index label counts from one, so zero-based item 1 of three reads 2/3.
        assertEquals("2/3", browser.indexText.text.toString())
    }
}
