/*
 * Base holder for forum home rows: it looks up the title, description and count text views that
 * all subclasses share.
 */
package ucux.mdl.ygxy.forum.ui.home

import UCUX.APP.R

import android.view.View
import android.widget.TextView
import android.support.v7.widget.RecyclerView

import ucux.mdl.ygxy.forum.viewmodel.ForumVM

abstract class ForumHomeVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val titleText: TextView = itemView.findViewById(R.id.ygxy_comm_home_item_id_titile)
    val descText: TextView = itemView.findViewById(R.id.ygxy_comm_home_item_id_desc)
    val countText: TextView = itemView.findViewById(R.id.ygxy_comm_home_item_id_count)

    /**
     * Subclasses fill the views from one ForumVM. The image holders call super first, then load
     * their thumbnails.
     */
    abstract fun bindValue(data: ForumVM)
}
