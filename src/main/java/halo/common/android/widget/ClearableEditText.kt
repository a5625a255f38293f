/*
 * Edit text that shows a clear icon in the right compound drawable slot only while it has text. A
 * text watcher toggles the icon after every change, and onTouchEvent treats a touch released over
 * the icon area as a clear.
 */
package halo.common.android.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * Input field with a clear button on the right when not empty; the button clears it and calls [setClearCallBack].
 */
class ClearableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = android.support.v7.appcompat.R.attr.editTextStyle)
    : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Sized to 1.2 times the text size at construction, so 40 px text gives a 48 px square.
     * setCompoundDrawables needs these bounds, and later text size changes do not resize it.
     */
    private val clearDrawable: Drawable? =
            ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.apply {
                setBounds(0, 0, (textSize * 1.2f).toInt(), (textSize * 1.2f).toInt())
            }
    private var clearCallBack: (() -> Unit)? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateClearIcon()
        })
        // Sets the icon for text already given in XML, which was set before the watcher was added;
        // clearDrawable is declared above so it is ready here.
        updateClearIcon()
    }

    fun setClearCallBack(callBack: () -> Unit) {
        clearCallBack = callBack
    }

    private fun updateClearIcon() {
        val d = compoundDrawables
        // Only the right slot changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(d[0], d[1], if (text.isNullOrEmpty()) null else clearDrawable, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawables[2]
        if (icon != null && event.action == MotionEvent.ACTION_UP
                && event.x >= width - paddingRight - icon.bounds.width()) {
            setText("")
            // setText fires the watcher, which hides the icon, before the callback runs.
            clearCallBack?.invoke()
            return true
        }
        return super.onTouchEvent(event)
    }
}
