/*
 * Header variant that adds a reply count, such as "12 回答", to the title and content bound by the
 * base class.
 */
package ucux.mdl.ygxy.forum.ui.reply

import UCUX.APP.R

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ucux.mdl.ygxy.forum.viewmodel.ForumVM

internal class ForumReplyHeaderVH2(val itemView: View) : ForumReplyHeaderBase(itemView) {

    private var mData: ForumVM? = null

    constructor(ctx: Context, parent: ViewGroup?) : this(
            (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.ygxy_forum_reply_header_info2, parent, false))

    override fun bindData(data: ForumVM) {
        this.mData = data
        super.bindData(data)
        // The cast is non-null, so bindData throws if the layout lacks countText. The count is
        // formatted on every bind.
        val countText = itemView.findViewById(ucux.app.R.id.countText) as TextView
        countText.text = "${data.vmReplyCnt.toString()} 回答"
    }
}
