/*
 * Activity base that forwards multi-state display commands to a view supplied by the subclass. The
 * view model posts commands as functions on multiStateActionEvent, and this activity runs them
 * against getMultiStateView. Direct calls on the activity delegate to that same view.
 */
package ucux.core.ui.base

import android.arch.lifecycle.Observer
import android.view.View
import halo.android.pig.ui.multistate.PigMultiState

abstract class BaseMultiStateActivity<VM : BaseMultiStateViewModel> : BaseActivity<VM>(), PigMultiState {

    override fun registerViewModelEvent() {
        super.registerViewModelEvent()
        //绑定多状态事件
        viewModel.multiStateActionEvent.removeObserver(getMultiStateActionObserver())
        // Removing first leaves exactly one registration of this observer, bound to this
        // activity's lifecycle, even if registration runs again.
        viewModel.multiStateActionEvent.observe(this, getMultiStateActionObserver())
    }


    /**
     * Applies each posted command to the current multi-state view; a null value does nothing.
     */
    private val multiStateActionObserver = Observer<(PigMultiState) -> Unit> { it?.invoke(getMultiStateView()) }

    protected abstract fun getMultiStateView(): PigMultiState
    protected open fun getMultiStateActionObserver(): Observer<(PigMultiState) -> Unit> = multiStateActionObserver
    override fun showMultiStateLoading() = getMultiStateView().showMultiStateLoading()

    override fun hideMultiStateLoading() = getMultiStateView().hideMultiStateLoading()

    override fun showMultiStateText(text: String) = getMultiStateView().showMultiStateText(text)

    override fun showMultiStateText(text: String, onClick: ((View) -> Unit)?) =
            getMultiStateView().showMultiStateText(text, onClick)

    override fun hideMultiState() = getMultiStateView().hideMultiState()

}
