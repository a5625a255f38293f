// Stand-in for the kotlin-android-extensions generated view accessors of layout info_flow_item_thumb_text_v_template_2_item.
package kotlinx.android.synthetic.main.info_flow_item_thumb_text_v_template_2_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ucux.app.R
import ucux.app.v4.infoflow.widget.DimensionRatioLayout

val View.imageLayout: DimensionRatioLayout get() = findViewById(R.id.imageLayout)
val View.image: ImageView get() = findViewById(R.id.image)
val View.imageLayer: View get() = findViewById(R.id.imageLayer)
val View.imageTitle: TextView get() = findViewById(R.id.imageTitle)
val View.imageDesc: TextView get() = findViewById(R.id.imageDesc)
val View.title: TextView get() = findViewById(R.id.title)
val View.countText: TextView get() = findViewById(R.id.countText)
