/*
 * Checks the album picker. DeviceMedia answers the media-store query with four pictures, and the
 * grid numbers choices in the order they are made, up to the limit given in the start intent. The
 * numbers are redrawn when a choice is removed, and the done button returns the chosen images in
 * choice order.
 */
package ucux.media

import android.app.Activity
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ucux.TestApp
import ucux.app.R
import ucux.app.pbcoms.imageprovider.ImageProviderActivity
import ucux.frame.bean.ImageItem

/** The device's media store: four camera pictures. */
class DeviceMedia : android.content.ContentProvider() {
    /**
     * Returns the same four rows for every query. Each row has two values, so the caller's
     * projection must list exactly two columns, or addRow throws.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
            MatrixCursor(projection).apply { for (i in 1..4) addRow(arrayOf("/sdcard/DCIM/$i.jpg", "Camera")) }
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: android.content.ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: android.content.ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class AlbumGridTest {
    @Test
    fun numberedChoiceUpToTheLimitHandedToTheHost() {
        // Registering under the media-store authority sends the activity's media query to
        // DeviceMedia.
        Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
        // The choice limit passed in is 3.
        val intent = android.content.Intent().putExtra("extra_integer", 3)
        val act = Robolectric.buildActivity(ImageProviderActivity::class.java, intent).setup().get()
        val grid = act.supportFragmentManager.fragments[0].view as RecyclerView
        TestApp.waitUntil { grid.findViewHolderForAdapterPosition(3) != null }
        fun cell(i: Int) = grid.findViewHolderForAdapterPosition(i)!!.itemView
        fun number(i: Int) = cell(i).findViewById<TextView>(R.id.iv_choice_text).text.toString()
        for (i in 0..3) cell(i).findViewById<android.view.View>(R.id.grp_choice).performClick()
        // The fourth click is refused at the limit, so that cell shows no number.
        assertEquals(listOf("1", "2", "3", ""), (0..3).map { number(it) })
        cell(0).findViewById<android.view.View>(R.id.grp_choice).performClick()
        // Removing the first choice renumbers the rest, so pictures 2 and 3 move from numbers 2
        // and 3 to 1 and 2.
        assertEquals(listOf("", "1", "2"), (0..2).map { number(it) })

        act.doneText.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        val picked = shadowOf(act).resultIntent.getParcelableArrayListExtra<ImageItem>("extra_data")!!
        // Only pictures 2 and 3 are still chosen, and they come back in the order they were
        // picked.
        assertEquals(listOf("/sdcard/DCIM/2.jpg", "/sdcard/DCIM/3.jpg"), picked.map { it.path })
    }
}
