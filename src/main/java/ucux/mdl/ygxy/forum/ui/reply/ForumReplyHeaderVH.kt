/*
 * Reply-list header that shows the post, lets the user follow or unfollow, and passes the
 * underlying Forum to an edit callback. bindData stores the view model before drawing. The click
 * handlers and the follow toggle read that stored value, so a click before the first bind does
 * nothing. A follow change goes through GtaApi.setUserFollow, and the local flag changes only once
 * the call emits a result. The button is then redrawn from it.
 */
package ucux.mdl.ygxy.forum.ui.reply

import UCUX.APP.R

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView

import halo.common.util.orDefault

import rx.Subscriber

import ucux.core.app.CoreApp
import ucux.core.content.net.base.apiScheduler
import ucux.mdl.ygxy.api.GtaApi
import ucux.mdl.ygxy.forum.model.Forum
import ucux.mdl.ygxy.forum.viewmodel.ForumVM
import ucux.mdl.ygxy.forum.viewmodel.ForumVMShell
import ucux.mgr.cache.AppDataCache

internal class ForumReplyHeaderVH(val itemView: View, val onEditClick: ((Forum) -> Unit)?)
    : ForumReplyHeaderBase(itemView) {

    var mData: ForumVM? = null
        private set

    init {
        // Both views share onViewClick, which dispatches on the clicked view's id.
        itemView.findViewById<TextView>(ucux.app.R.id.editText)?.setOnClickListener { onViewClick(it) }
        itemView.findViewById<CheckedTextView>(ucux.app.R.id.focusBtn)?.setOnClickListener { onViewClick(it) }
    }

    /**
     * The layout is inflated with the parent only for layout params and is not attached, so the
     * caller must add itemView itself.
     */
    constructor(ctx: Context, parent: ViewGroup?, onEditClick: ((Forum) -> Unit)?) : this(
            (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.ygxy_forum_reply_header_info, parent, false),
            onEditClick
    )

    override fun bindData(data: ForumVM) {
        this.mData = data
        // mData must be set first because refreshFocusButtonState reads it to decide visibility
        // and label.
        super.bindData(data)
        refreshFocusButtonState()
    }

    internal fun refreshFocusButtonState() {
        // The user cannot follow their own item, so the divider and follow button are hidden when
        // the item's uid matches the cached app uid.
        if (this.mData?.vmUid == AppDataCache.instance().uid) {
            this.itemView.findViewById<View>(ucux.app.R.id.hDivider)?.visibility = View.GONE
            this.itemView.findViewById<CheckedTextView>(ucux.app.R.id.focusBtn)?.visibility = View.GONE
        } else {
            this.itemView.findViewById<View>(ucux.app.R.id.hDivider)?.visibility = View.VISIBLE
            this.itemView.findViewById<CheckedTextView>(ucux.app.R.id.focusBtn)?.visibility = View.VISIBLE

            val focusBtn = this.itemView.findViewById(ucux.app.R.id.focusBtn) as CheckedTextView?
            focusBtn?.apply {
                // The checked state and label always mirror vmIsFollow, so the toggle only needs
                // to update that flag and call this method again.
                if (this@ForumReplyHeaderVH.mData?.vmIsFollow.orDefault()) {
                    this.text = "已关注"
                    this.isChecked = true
                } else {
                    this.text = "+  关注"
                    this.isChecked = false
                }
            }
        }
    }

    private fun onViewClick(v: View) {
        val ctx = v.context
        try {
            // Only a ForumVMShell exposes the underlying Forum. For any other ForumVM, data is
            // null and the edit click does nothing.
            val data = (this.mData as? ForumVMShell)?.data
            when (v.id) {
                R.id.editText -> {
                    data?.apply { this@ForumReplyHeaderVH.onEditClick?.invoke(this) }
                }
                R.id.focusBtn -> {
                    toggleFocus(ctx)
                }
                R.id.answerCountText -> {
                    ctx?.apply { if (this is Activity) this.finish() }
                }
            }
        } catch (e: Exception) {
            CoreApp.instance().funcDelegate.alertException(ctx, e)
        }
    }

    private fun toggleFocus(ctx: Context) {
        this.mData?.let { vm ->
            val subTo = !vm.vmIsFollow
            GtaApi.setUserFollow(vm.vmId, subTo)
                    .apiScheduler()
                    .subscribe(object : Subscriber<Any?>() {
                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable) {
                            CoreApp.instance().funcDelegate.alertException(ctx, e)
                        }

                        // vm is the model captured at click time. The redraw reads the current
                        // mData, which is the same object unless the holder was rebound meanwhile.
                        override fun onNext(t: Any?) {
                            vm.vmIsFollow = subTo
                            this@ForumReplyHeaderVH.refreshFocusButtonState()
                        }
                    })
        }
    }


}
