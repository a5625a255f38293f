/*
 * Queries the media store once, newest first, and groups the images into folders, with an
 * all-images entry at index 0. The grid fragment shows one folder and toggles items through
 * switchChoiceItem. This host keeps the ordered chosen paths and the done counter. Picking a
 * folder from the title's action sheet swaps the fragment's list, and done returns the chosen
 * paths as frame image items.
 */
package ucux.app.pbcoms.imageprovider

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import ucux.core.mgr.AlertBuilder

/**
 * Gallery picker: lists media store images by folder (0 is all), multi-select in order, at most extra_integer;
 * extra_data holds the selected images; the chosen images are returned in extra_data (ucux.frame.bean.ImageItem).
 */
open class ImageProviderActivity : AppCompatActivity(), IImageProviderHelper {

    /** Folder names and their images; index 0 is all images. */
    private val folders = ArrayList<Pair<String, List<ImageItem>>>()
    /**
     * Chosen paths in pick order. Identity is the path, so the same file seen in two folders
     * counts once.
     */
    private val choices = ArrayList<String>()
    /**
     * Default of 9, replaced by extra_integer when that extra is present.
     */
    private var limit = 9
    lateinit var titleText: TextView
    lateinit var doneText: TextView
    private lateinit var fragment: ImageItemGridFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        limit = intent.getIntExtra("extra_integer", limit)
        // Preselected images keep their incoming order.
        intent.getParcelableArrayListExtra<ucux.frame.bean.ImageItem>("extra_data")?.forEach { choices.add(it.path) }
        loadFolders()
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val bar = LinearLayout(this)
        bar.setBackgroundColor(Color.DKGRAY)
        titleText = TextView(this).apply { setTextColor(Color.WHITE); setPadding(24, 24, 24, 24) }
        doneText = TextView(this).apply { setTextColor(Color.WHITE); setPadding(24, 24, 24, 24) }
        bar.addView(titleText, LinearLayout.LayoutParams(0, -2, 1f))
        bar.addView(doneText)
        root.addView(bar)
        val container = FrameLayout(this)
        // Generated id, so the fragment transaction can target this container.
        container.id = View.generateViewId()
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        titleText.setOnClickListener { chooseFolder() }
        doneText.setOnClickListener { done() }
        fragment = ImageItemGridFragment.newInstance(0)
        // commitNow attaches the fragment before showState and any later folder switch.
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
        showState(0)
    }

    private fun loadFolders() {
        val all = ArrayList<ImageItem>()
        val cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
        cursor?.use {
            while (it.moveToNext()) {
                // Rows without a path are skipped.
                val path = it.getString(0) ?: continue
                all.add(ImageItem(path, it.getString(1)))
            }
        }
        folders.add("全部图片" to all)
        // Images with no folder name are grouped under an empty name. groupBy keeps
        // first-appearance order, so folders are ordered by their newest image.
        all.groupBy { it.Folder.orEmpty() }.forEach { (name, list) -> folders.add(name to list) }
    }

    private fun chooseFolder() {
        // Labels show the count, so a folder of 12 images reads as name(12); which is an index
        // into folders.
        val names = folders.map { "${it.first}(${it.second.size})" }
        AlertBuilder.buildActionSheet(this, *names.toTypedArray()) { _, which ->
            fragment.loadImageListByFolderPotion(which)
            showState(which)
        }
    }

    private fun showState(folder: Int) {
        titleText.text = folders[folder].first
        doneText.text = "完成(${choices.size}/$limit)"
    }

    private fun done() {
        // Returns RESULT_OK with every chosen path, including preselected ones, even when nothing
        // changed.
        val result = ArrayList(choices.map { ucux.frame.bean.ImageItem(it) })
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("extra_data", result))
        finish()
    }

    /**
     * An out-of-range position yields an empty list instead of an exception.
     */
    override fun getImageItemsByFolderPosition(position: Int): List<ImageItem> = folders.getOrNull(position)?.second.orEmpty()

    override fun containsChoiceItem(data: ImageItem): Int = choices.indexOf(data.Path)

    override fun switchChoiceItem(data: ImageItem): Int {
        val index = choices.indexOf(data.Path)
        if (index >= 0) {
            choices.removeAt(index)
        } else {
            // With limit 9 and 9 chosen, adding throws with the limit message and leaves the
            // selection unchanged; removing still works.
            if (choices.size >= limit) throw Exception("最多只能选择${limit}张图片")
            choices.add(data.Path)
        }
        doneText.text = "完成(${choices.size}/$limit)"
        // Removal returns -1. An added item is last, so with 3 chosen before, the new one returns
        // 3.
        return if (index >= 0) -1 else choices.size - 1
    }
}
