/*
 * Shows a list of menus as rows with an icon and a name, and passes the tapped item to the click
 * callback. The adapter keeps its own copy of the rows; replaceAll swaps all of them at once and
 * redraws the whole list.
 */
package ucux.app.v4.activitys.common.menudisplay

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ucux.app.R
import ucux.core.integration.imageloader.ImageLoader
import ucux.entity.base.AppMenu
import ucux.impl.MenuDisplay

/**
 * Menu list: icon and name; clicks go to [onClick].
 */
class MenuDisplayAdapter(private val ctx: Context,
                         private val onClick: (MenuDisplay) -> Unit,
                         list: List<AppMenu>) : RecyclerView.Adapter<MenuDisplayAdapter.VH>() {

    /**
     * This is a copy of the list given to the constructor, so later changes to the caller's list
     * do not reach the adapter until replaceAll is called.
     */
    private val items = ArrayList<AppMenu>(list)

    fun replaceAll(list: List<AppMenu>?) {
        items.clear()
        // A null list leaves the adapter empty, and isEmpty then returns true.
        if (list != null) items.addAll(list)
        // The whole list is redrawn because the old rows and the new rows are not compared.
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean = items.isEmpty()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(ctx).inflate(R.layout.item_menu_display, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        // The default_image drawable is shown while the icon loads.
        ImageLoader.load(item.icon, holder.icon, R.drawable.default_image)
        // The listener is set again on every bind, so a reused holder reports the item now at its
        // position and not an older one.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.menuIcon)
        val name: TextView = view.findViewById(R.id.menuName)
    }
}
