package ucux.core.widget

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import ucux.core.app.CoreApp

/**
 * 文字中可点击的一段:以给定颜色显示,点击时打开其链接.
 */
class CoreClickSpan(private val url: String, private val color: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        CoreApp.instance().funcDelegate.resolveUrl(widget.context, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }

    companion object {
        /**
         * 把 text 中每个 (文字, 链接) 的文字(首次出现处)设为可点击,并显示到 textView.
         */
        @JvmStatic
        fun attach2(textView: TextView, text: String, links: ArrayList<Pair<String, String>>, color: Int) {
            val span = SpannableString(text)
            for ((word, url) in links) {
                val start = text.indexOf(word)
                if (start < 0) continue
                span.setSpan(CoreClickSpan(url, color), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.text = span
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
