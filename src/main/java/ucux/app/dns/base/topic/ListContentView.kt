package ucux.app.dns.base.topic

import android.content.Context
import android.util.AttributeSet
import android.support.v7.widget.AppCompatTextView

/**
 * 列表中的正文:bindDataFullValue 显示全部正文,不折叠.
 */
class ListContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun bindDataFullValue(content: String?) {
        text = content
        maxLines = Int.MAX_VALUE
    }
}
