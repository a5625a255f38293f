package ucux.app.activitys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import andmy.core.content.Intents
import ucux.core.ui.addButton
import ucux.core.ui.plainScreen
import ucux.frame.bean.ImageItem

/**
 * 选择多张图片:extra_integer为数量上限,extra_data为已选的图片;完成时以extra_data返回选择的图片.
 */
class ImageSelectActivity : AppCompatActivity() {

    private lateinit var items: ArrayList<ImageItem>
    private lateinit var countText: TextView
    private var limit = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        limit = intent.getIntExtra("extra_integer", 9)
        items = intent.getParcelableArrayListExtra<ImageItem>("extra_data") ?: ArrayList()
        val layout = plainScreen("选择图片")
        countText = TextView(this).also { layout.addView(it) }
        layout.addButton("添加") {
            if (items.size < limit) startActivityForResult(Intents.createGetContentIntent("image/*"), REQUEST_PICK)
        }
        layout.addButton("完成") {
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("extra_data", items))
            finish()
        }
        showCount()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && uri != null) {
            items.add(ImageItem(uri.toString()))
            showCount()
        }
    }

    private fun showCount() {
        countText.text = "已选 ${items.size}/$limit"
    }

    companion object {
        private const val REQUEST_PICK = 1
    }
}
