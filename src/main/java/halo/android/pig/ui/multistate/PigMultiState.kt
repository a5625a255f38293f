/*
 * Contract for a view that can show a loading indicator, a text message with an optional click
 * handler, or nothing.
 */
package halo.android.pig.ui.multistate

import android.view.View

/**
 * Multi-state view: loading, message (clickable), hidden.
 */
interface PigMultiState {

    fun showMultiStateLoading()

    fun hideMultiStateLoading()

    fun showMultiStateText(text: String)

    fun showMultiStateText(text: String, onClick: ((View) -> Unit)?)

    fun hideMultiState()
}
