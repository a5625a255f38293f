/*
 * A base search screen that inflates a search-bar layout, wires the cancel button and the text
 * field, and passes the submitted query to subclasses through invokeSearchAction. The lateinit
 * views are assigned only in initViews, so subclasses must not touch them before that runs.
 * Cancelling finishes the hosting activity, if there is one.
 */
package ucux.mdl.common.widget.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import ucux.mdl.common.R
import ucux.mdl.common.widget.refresh.RefreshWithEmptyFragment

abstract class ShareSearchFragment : RefreshWithEmptyFragment() {

    protected lateinit var shareSearchCancel: TextView
        private set
    lateinit var shareSearchEdit: EditText

    protected var fakeStatusBar: View? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.share_layout_search, container, false)

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        fakeStatusBar = view.findViewById(R.id.fake_status_bar)
        shareSearchCancel = view.findViewById(R.id.shareSearchCancel) as TextView
        shareSearchCancel.setOnClickListener { onShareCancelClick(it) }
        shareSearchEdit = view.findViewById(R.id.shareSearchEdit) as EditText
        shareSearchEdit.setOnEditorActionListener { v, actionId, event -> onEditEditorAction(v, actionId, event) }
    }

    /**
     * The search fires only for the IME search action, and only when the event is null (as from a
     * soft keyboard) or is a key-up, so a hardware Enter's down and up pair triggers one search,
     * not two. Returning true consumes every editor action, including ones that did not search.
     */
    protected open fun onEditEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        println("onEditEditorAction $event action=${event?.action}")
        if(actionId==EditorInfo.IME_ACTION_SEARCH && (event == null || event.action== KeyEvent.ACTION_UP)){
            invokeSearchAction(shareSearchEdit.text.toString())
        }
        return true
    }

    protected abstract fun invokeSearchAction(content: String)
    protected open fun onShareCancelClick(v: View) = TryUI { activity?.finish() }
}
