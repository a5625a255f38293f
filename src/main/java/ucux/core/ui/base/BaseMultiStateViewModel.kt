/*
 * View model that turns each multi-state call into a function posted on multiStateActionEvent.
 * Whichever activity or fragment observes the event applies that function.
 */
package ucux.core.ui.base

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.view.View
import halo.android.pig.ui.multistate.PigMultiState

abstract class BaseMultiStateViewModel(application: Application) : BaseViewModel(application), PigMultiState {

    val multiStateActionEvent = MutableLiveData<(PigMultiState) -> Unit>()

    override fun showMultiStateLoading() {
        // postValue hands the value to the main thread, so these calls work from any thread. If
        // several values are posted before delivery, only the last one runs: for example, posting
        // loading and then hide yields just hide.
        multiStateActionEvent.postValue { it.showMultiStateLoading() }
    }

    override fun hideMultiState() {
        multiStateActionEvent.postValue { it.hideMultiState() }
    }

    override fun showMultiStateText(text: String) {
        multiStateActionEvent.postValue { it.showMultiStateText(text) }
    }

    override fun showMultiStateText(text: String, onClick: ((View) -> Unit)?) {
        multiStateActionEvent.postValue { it.showMultiStateText(text, onClick) }
    }

    override fun hideMultiStateLoading() {
        multiStateActionEvent.postValue { it.hideMultiStateLoading() }
    }
}
