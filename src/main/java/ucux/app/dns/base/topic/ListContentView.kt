/*
 * A text view for body text in a list. bindDataFullValue sets the text and lifts the line limit,
 * so no earlier maxLines setting can fold it.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.util.AttributeSet
import android.support.v7.widget.AppCompatTextView

/**
 * Body text in a list: bindDataFullValue shows all of it, not folded.
 */
class ListContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun bindDataFullValue(content: String?) {
        text = content
        maxLines = Int.MAX_VALUE
    }
}
