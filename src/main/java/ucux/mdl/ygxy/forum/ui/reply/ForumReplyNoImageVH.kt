/*
 * Reply row holder that stores the bound item and shows its text.
 */
package ucux.mdl.ygxy.forum.ui.reply

import UCUX.APP.R

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import ucux.mdl.ygxy.forum.viewmodel.ForumVM

/**
 * Reply row: replier and reply text.
 */
internal open class ForumReplyNoImageVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set on every bind, so subclasses such as the two-image row know which item a click belongs
     * to.
     */
    protected var mData: ForumVM? = null
        private set

    /**
     * Nullable because the inflated layout may lack this view; bindValue then leaves the text
     * unset.
     */
    private val contentText: TextView? = itemView.findViewById(R.id.ygxy_forum_reply_item_id_content)

    open fun bindValue(data: ForumVM) {
        mData = data
        contentText?.text = data.vmContent
    }
}
