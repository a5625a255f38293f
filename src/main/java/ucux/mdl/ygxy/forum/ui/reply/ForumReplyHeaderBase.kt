/*
 * Binds a forum post's title and full content into a reply-list header. The two views are looked
 * up once at construction, and subclasses override bindData but call it to fill both.
 */
package ucux.mdl.ygxy.forum.ui.reply

import UCUX.APP.R

import android.view.View
import android.widget.TextView

import ucux.app.dns.base.topic.ListContentView
import ucux.mdl.ygxy.forum.viewmodel.ForumVM

internal open class ForumReplyHeaderBase(itemView: View) {

    protected var mTitleText: TextView? = null
        private set
    protected var mListContentView: ListContentView? = null
        private set

    /**
     * Either view may be missing from the inflated layout, so both stay nullable and bindData
     * skips a missing one.
     */
    init {
        this.mTitleText = itemView.findViewById(R.id.forum_reply_header_title) as TextView?
        this.mListContentView = itemView.findViewById(R.id.forum_reply_header_list_content_view) as ListContentView?
    }

    open fun bindData(data: ForumVM) {
        this.mTitleText?.text = data.vmTitle
        this.mListContentView?.bindDataFullValue(data.vmContent)
    }
}
