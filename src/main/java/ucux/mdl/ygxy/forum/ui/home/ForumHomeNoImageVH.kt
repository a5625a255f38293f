/*
 * Base post row holder that fills the title, body and reply count and keeps the bound item.
 */
package ucux.mdl.ygxy.forum.ui.home

import android.view.View

import ucux.mdl.ygxy.forum.viewmodel.ForumVM

/**
 * Post row: title, body and answer count.
 */
open class ForumHomeNoImageVH(itemView: View) : ForumHomeVH(itemView) {

    /**
     * Subclasses can read the bound item, but only bindValue sets it.
     */
    protected var mData: ForumVM? = null
        private set

    override fun bindValue(data: ForumVM) {
        mData = data
        titleText.text = data.vmTitle
        descText.text = data.vmContent
        // A count of 3 shows as "3 回答".
        countText.text = "${data.vmReplyCnt} 回答"
    }
}
