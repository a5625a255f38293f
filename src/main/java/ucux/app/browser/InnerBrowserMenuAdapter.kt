/*
 * Backs the browser's more-menu list. Each row pairs a label with an action name, and the list is
 * one of two fixed sets chosen by menu type. getMenuUri turns a row's action into a browser action
 * uri through InnerBrowserActionHelper.genAction. changeMenuTyle swaps the set and refreshes the
 * list.
 */
package ucux.app.browser

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import halo.common.android.util.dip

/**
 * The browser's "more" menu: menu type "1" is the basic menu, others the full menu (default "2").
 */
internal class InnerBrowserMenuAdapter(private val context: Context?, menuType: String?) : BaseAdapter() {

    /**
     * Starts from the constructor's type; only changeMenuTyle replaces it later.
     */
    private var items: List<Pair<String, String>> = itemsOf(menuType)

    fun changeMenuTyle(menuType: String?) {
        items = itemsOf(menuType)
        notifyDataSetChanged()
    }

    /**
     * Out-of-range positions give null instead of throwing, unlike getItem.
     */
    fun getMenuUri(position: Int): Uri? =
            items.getOrNull(position)?.let { Uri.parse(InnerBrowserActionHelper.genAction(it.second)) }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): String = items[position].first

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView only when it is a TextView; otherwise it builds a new row with 12 dp
        // padding on every side.
        val view = convertView as? TextView ?: TextView(parent.context).apply {
            gravity = Gravity.CENTER_VERTICAL
            val padding = dip(parent.context, 12)
            setPadding(padding, padding, padding, padding)
        }
        view.text = getItem(position)
        return view
    }

    companion object {
        private val BASIC = listOf(
                InnerBrowserActionHelper.MENU_REFRESH to InnerBrowserActionHelper.ACTION_REFRESH,
                InnerBrowserActionHelper.MENU_COPY to InnerBrowserActionHelper.ACTION_COPY_LINK,
                InnerBrowserActionHelper.MENU_SYS_BROWSER to InnerBrowserActionHelper.ACTION_OPEN_SYS_WEB_BROWSER)

        private val FULL = listOf(
                InnerBrowserActionHelper.MENU_REFRESH to InnerBrowserActionHelper.ACTION_REFRESH,
                InnerBrowserActionHelper.MENU_FORWORD to InnerBrowserActionHelper.ACTION_FORWARD,
                InnerBrowserActionHelper.MENU_BACK to InnerBrowserActionHelper.ACTION_BACK,
                InnerBrowserActionHelper.MENU_AHEAD to InnerBrowserActionHelper.ACTION_AHEAD,
                InnerBrowserActionHelper.MENU_COPY to InnerBrowserActionHelper.ACTION_COPY_LINK,
                InnerBrowserActionHelper.MENU_SYS_BROWSER to InnerBrowserActionHelper.ACTION_OPEN_SYS_WEB_BROWSER,
                InnerBrowserActionHelper.MENU_CLEAR_CACHE to InnerBrowserActionHelper.ACTION_CLEAR_CACHE)

        /**
         * Only the exact string "1" picks the basic set; null, "0", "2" or any other value picks
         * the full set.
         */
        private fun itemsOf(menuType: String?) = if (menuType == "1") BASIC else FULL
    }
}
