package halo.android.pig.ui.multistate

import android.view.View

/**
 * 多状态界面:加载中、提示文字(可点击)、隐藏.
 */
interface PigMultiState {

    fun showMultiStateLoading()

    fun hideMultiStateLoading()

    fun showMultiStateText(text: String)

    fun showMultiStateText(text: String, onClick: ((View) -> Unit)?)

    fun hideMultiState()
}
