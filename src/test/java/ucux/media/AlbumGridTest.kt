package ucux.media

import android.app.Activity
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ucux.app.R
import ucux.app.pbcoms.imageprovider.ImageProviderActivity
import ucux.frame.bean.ImageItem

@RunWith(RobolectricTestRunner::class)
class AlbumGridTest {
    @Test
    fun numberedChoiceUpToTheLimitHandedToTheHost() {
        val media = org.robolectric.fakes.RoboCursor()
        media.setColumnNames(listOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
        media.setResults((1..4).map { arrayOf<Any>("/sdcard/DCIM/$it.jpg", "Camera") }.toTypedArray())
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media)
        val intent = android.content.Intent().putExtra("extra_integer", 3)
        val act = Robolectric.buildActivity(ImageProviderActivity::class.java, intent).setup().get()
        val grid = act.supportFragmentManager.fragments[0].view as RecyclerView
        fun cell(i: Int) = grid.findViewHolderForAdapterPosition(i)!!.itemView
        fun number(i: Int) = cell(i).findViewById<TextView>(R.id.iv_choice_text).text.toString()
        for (i in 0..3) cell(i).findViewById<android.view.View>(R.id.grp_choice).performClick()
        assertEquals(listOf("1", "2", "3", ""), (0..3).map { number(it) })
        cell(0).findViewById<android.view.View>(R.id.grp_choice).performClick()
        assertEquals(listOf("", "1", "2"), (0..2).map { number(it) })

        act.doneText.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        val picked = shadowOf(act).resultIntent.getParcelableArrayListExtra<ImageItem>("extra_data")!!
        assertEquals(listOf("/sdcard/DCIM/2.jpg", "/sdcard/DCIM/3.jpg"), picked.map { it.path })
    }
}
