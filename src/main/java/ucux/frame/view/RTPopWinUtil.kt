/*
 * Wraps a PopupWindow that holds a white ListView, which callers fill through listView. create
 * must run first; until then the other calls do nothing.
 */
package ucux.frame.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ListView
import android.widget.PopupWindow

/**
 * List popup (top-right menu etc.).
 */
class RTPopWinUtil(private val context: Context?) {

    private var popupWindow: PopupWindow? = null

    var listView: ListView? = null
        private set

    /**
     * Creates the popup; [rule], [x], [y] are alignment rule and position, not needed when dropping down from an anchor.
     */
    fun create(width: Int, height: Int, rule: Int, x: Int, y: Int) {
        // Without a context, no popup is created and listView stays null.
        val ctx = context ?: return
        val list = ListView(ctx).apply { setBackgroundColor(Color.WHITE) }
        listView = list
        // The popup is focusable, and the transparent background lets touches outside it close it.
        popupWindow = PopupWindow(list, width, height, true).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun update() {
        popupWindow?.update()
    }

    fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        // A null anchor shows nothing.
        if (anchor != null) popupWindow?.showAsDropDown(anchor, xoff, yoff)
    }

    fun hide() {
        popupWindow?.dismiss()
    }
}
