/*
 * Checks how FileManager parses a suffix from a URL and how it downloads a server image into a
 * folder.
 */
package ucux.media

import android.graphics.BitmapFactory
import halo.android.integration.FileManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.observers.TestSubscriber
import rx.schedulers.Schedulers
import ucux.TestServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileManagerTest {
    @Test
    fun suffixAndServerImageSavedToTheGallery() {
        // The query is dropped before the extension is read, so the dot in 1.2 is ignored.
        assertEquals(".png", FileManager.fetchUrlSuffix("http://h/p/a.png?x=1.2"))
        assertEquals(".jpg", FileManager.fetchUrlSuffix("http://h/p/noext", ".jpg"))
        // A null URL gives an empty suffix even when a default is passed.
        assertEquals("", FileManager.fetchUrlSuffix(null, ".jpg"))
        TestServer.start()
        val ctx = RuntimeEnvironment.getApplication()
        val dir = File(ctx.getExternalFilesDir(null), "Pictures").apply { mkdirs() }
        val ts = TestSubscriber<String>()
        FileManager.saveServerImage(ctx, "http://127.0.0.1:8765/img/b.png", dir.path, "b.png").subscribeOn(Schedulers.io()).subscribe(ts)
        // The download runs on an IO thread, and TestServer.await waits for the subscriber before
        // the result is checked.
        TestServer.await(ts)
        ts.assertValue(File(dir, "b.png").path)
        // Decoding only the bounds reads the size without loading the pixels, which is enough to
        // check the width of 400.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(File(dir, "b.png").path, opts)
        assertEquals(400, opts.outWidth)
    }
}
