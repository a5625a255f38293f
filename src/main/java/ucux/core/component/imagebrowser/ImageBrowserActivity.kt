/*
 * Shows a full-screen pager over a mutable copy of the entity's images, with a position label on
 * top and, when deletion is allowed, a delete button. Each delete edits that copy, writes it back
 * into the entity and sets it as the result, so the result is current whenever the screen closes.
 * Tapping an image closes the screen; a long press offers the entity's actions, and only the save
 * action is handled here.
 */
package ucux.core.component.imagebrowser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import halo.android.integration.FileManager
import rx.schedulers.Schedulers
import ucux.core.integration.imageloader.ImageLoader
import ucux.core.mgr.AlertBuilder
import ucux.core.model.ScanEntity
import ucux.core.model.ScanItem
import ucux.frame.util.AppUtil

/**
 * Image viewer: swipe through the [ScanEntity]'s images from its first position; long press lists actions; when deletable, the remaining images are returned in extra_data.
 */
open class ImageBrowserActivity : AppCompatActivity() {

    private lateinit var entity: ScanEntity
    private lateinit var items: MutableList<ScanItem>
    lateinit var pager: ViewPager
    lateinit var indexText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent must carry a ScanEntity under extra_data, or the cast throws and onCreate
        // fails.
        entity = intent.getSerializableExtra(EXTRA_DATA) as ScanEntity
        items = entity.items.toMutableList()
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        pager = ViewPager(this)
        pager.adapter = Adapter()
        root.addView(pager)
        indexText = TextView(this).apply { setTextColor(Color.WHITE); setPadding(24, 24, 24, 24) }
        root.addView(indexText, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        if (entity.isCanDel) {
            val del = TextView(this).apply { text = "删除"; setTextColor(Color.WHITE); setPadding(24, 24, 24, 24) }
            del.setOnClickListener { deleteCurrent() }
            root.addView(del, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }
        setContentView(root)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showIndex()
        })
        // showIndex is also called directly, so the label is set even when no page-change callback
        // fires.
        pager.currentItem = entity.firstPosition
        showIndex()
    }

    private fun showIndex() {
        // The label is 1-based: the third of five images shows 3/5, and an empty list shows
        // nothing.
        indexText.text = if (items.isEmpty()) "" else "${pager.currentItem + 1}/${items.size}"
    }

    private fun deleteCurrent() {
        if (items.isEmpty()) return
        // items is the same list the Adapter reads, so it must change before the adapter is
        // rebuilt.
        items.removeAt(pager.currentItem)
        entity.items = items
        // The result is replaced on every delete, so the caller gets the latest list even if the
        // user leaves with back.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DATA, entity))
        // Deleting the last image closes the screen, because nothing is left to show.
        if (items.isEmpty()) finish() else {
            // A fresh adapter redraws every page; getItemPosition returning POSITION_NONE also
            // makes pages rebuild whenever the data set changes.
            pager.adapter = Adapter()
            showIndex()
        }
    }

    private fun showActions(item: ScanItem) {
        val actions = entity.actions
        if (actions.isEmpty()) return
        // which indexes the same list the sheet was built from; any action other than ACTION_SAVE
        // gets the unrecognized-action alert.
        AlertBuilder.buildActionSheet(this, *actions.toTypedArray()) { _, which ->
            if (actions[which] == ACTION_SAVE) saveImage(item) else AlertBuilder.showUnrecognizedActionAlert(this)
        }
    }

    /** Saves to the system gallery directory. */
    fun saveImage(item: ScanItem) {
        // Saves into the public Pictures directory under a name built from the current time and
        // the suffix from fetchUrlSuffix; the download runs on the io scheduler.
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        val name = "IMG_" + System.currentTimeMillis() + FileManager.fetchUrlSuffix(item.url, ".jpg")
        FileManager.saveServerImage(applicationContext, item.url, dir.absolutePath, name)
                .subscribeOn(Schedulers.io())
                .subscribe({ AppUtil.showToast(this, "图片已保存到$it") }, { AppUtil.showExceptionMsg(this, it) })
    }

    private inner class Adapter : PagerAdapter() {
        override fun getCount() = items.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun getItemPosition(obj: Any) = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = items[position]
            val iv = ImageView(container.context)
            iv.scaleType = ImageView.ScaleType.FIT_CENTER
            ImageLoader.load(iv, item.placeholder, item.url)
            iv.setOnClickListener { finish() }
            // Returning true consumes the long press, so the tap handler does not also fire and
            // close the screen.
            iv.setOnLongClickListener { showActions(item); true }
            container.addView(iv)
            return iv
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    companion object {
        const val EXTRA_DATA = "extra_data"
        const val ACTION_SAVE = "保存图片到本地"

        @JvmStatic
        fun newIntent(ctx: Context, entity: ScanEntity): Intent =
                Intent(ctx, ImageBrowserActivity::class.java).putExtra(EXTRA_DATA, entity)
    }
}
