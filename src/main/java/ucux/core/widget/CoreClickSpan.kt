/*
 * Makes parts of a TextView open links through the app's funcDelegate. Each span paints its text
 * in its colour with no underline. attach2 places the spans over the given words and then enables
 * LinkMovementMethod so taps reach them.
 */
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
 * A clickable span of text: shown in the given colour, opens its link on click.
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
         * Makes the text of each (text, link) pair in text clickable (first occurrence) and shows it in textView.
         */
        @JvmStatic
        fun attach2(textView: TextView, text: String, links: ArrayList<Pair<String, String>>, color: Int) {
            val span = SpannableString(text)
            for ((word, url) in links) {
                // Only the first match counts, and a word that is missing is skipped. In "read the
                // terms" with the link word "terms", the span covers indexes 9 to 14.
                val start = text.indexOf(word)
                if (start < 0) continue
                span.setSpan(CoreClickSpan(url, color), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.text = span
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
