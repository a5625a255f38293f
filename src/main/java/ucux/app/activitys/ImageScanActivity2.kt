package ucux.app.activitys

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import ucux.core.model.ScanEntity
import ucux.core.ui.plainScreen

/**
 * 图文资讯:extra_data为资讯内容.
 */
class ImageScanActivity2 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val entity = intent.getSerializableExtra("extra_data") as ScanEntity
        plainScreen("图文资讯", *entity.items.map { it.url }.toTypedArray())
    }
}
