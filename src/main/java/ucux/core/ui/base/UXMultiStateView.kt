/*
 * Overlay FrameLayout implementing PigMultiState with a centred ProgressBar and a centred TextView
 * built in code. Each show call makes the view visible and leaves only one child showing.
 * hideMultiStateLoading removes the spinner but keeps a visible message on screen.
 */
package ucux.core.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import halo.android.pig.ui.multistate.PigMultiState

/**
 * Multi-state view over the content: progress while loading, text for a message (click to retry), GONE when hidden.
 */
open class UXMultiStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), PigMultiState {

    private val mProgress = ProgressBar(context)
    private val mText = TextView(context)

    init {
        val wrap = LayoutParams.WRAP_CONTENT
        addView(mProgress, LayoutParams(wrap, wrap, Gravity.CENTER))
        mText.gravity = Gravity.CENTER
        // 16 dp converted to pixels; at density 2.0 that is 32 px of padding on each side.
        val pad = (16 * resources.displayMetrics.density).toInt()
        mText.setPadding(pad, pad, pad, pad)
        addView(mText, LayoutParams(wrap, wrap, Gravity.CENTER))
        mProgress.visibility = View.GONE
        mText.visibility = View.GONE
        // Takes clicks while covering so they don't reach the content below
        isClickable = true
    }

    override fun showMultiStateLoading() {
        visibility = View.VISIBLE
        mText.visibility = View.GONE
        mProgress.visibility = View.VISIBLE
    }

    override fun hideMultiStateLoading() {
        mProgress.visibility = View.GONE
        // Collapses the whole view only when no message is up, so error text shown during loading
        // stays visible.
        if (mText.visibility != View.VISIBLE) visibility = View.GONE
    }

    override fun showMultiStateText(text: String) = showMultiStateText(text, null)

    override fun showMultiStateText(text: String, onClick: ((View) -> Unit)?) {
        visibility = View.VISIBLE
        mProgress.visibility = View.GONE
        mText.visibility = View.VISIBLE
        mText.text = text
        mText.setOnClickListener(onClick?.let { View.OnClickListener(it) })
        // setOnClickListener turns clickability on even for a null listener, so clickability is
        // reset here from onClick. With no handler, a tap falls through to this view, which still
        // absorbs it.
        mText.isClickable = onClick != null
    }

    override fun hideMultiState() {
        mProgress.visibility = View.GONE
        mText.visibility = View.GONE
        visibility = View.GONE
    }
}
