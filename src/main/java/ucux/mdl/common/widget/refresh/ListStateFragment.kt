/*
 * Base list fragment that inflates a shared layout, binds its multi-state view and hands the
 * RecyclerView to the subclass. Every PigMultiState call is forwarded to that view, so these calls
 * are valid only after initViews has run.
 */
package ucux.mdl.common.widget.refresh

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import halo.android.pig.ui.multistate.PigMultiState
import ucux.core.ui.base.UXMultiStateView
import ucux.frame.activity.base.impl.UxFragment
import ucux.mdl.common.R

/**
 * List fragment showing loading and messages in a multi-state view.
 * The layout must have shareRecyclerView and multiStateView (UXMultiStateView).
 */
abstract class ListStateFragment : UxFragment(), PigMultiState {

    /**
     * Set in initViews; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var multiStateView: UXMultiStateView

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.share_layout_list_state, container, false)

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        multiStateView = view.findViewById(R.id.multiStateView)
        // Runs after multiStateView is bound, so the subclass may already show loading states
        // while it sets up the list.
        initRecyclerView(view.findViewById(R.id.shareRecyclerView))
    }

    abstract fun initRecyclerView(recyclerView: RecyclerView)

    override fun showMultiStateLoading() = multiStateView.showMultiStateLoading()

    override fun hideMultiStateLoading() = multiStateView.hideMultiStateLoading()

    override fun showMultiStateText(text: String) = multiStateView.showMultiStateText(text)

    override fun showMultiStateText(text: String, onClick: ((View) -> Unit)?) = multiStateView.showMultiStateText(text, onClick)

    override fun hideMultiState() = multiStateView.hideMultiState()
}
