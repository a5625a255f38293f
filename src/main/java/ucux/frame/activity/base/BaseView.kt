/*
 * UxFragment.baseView implements these three calls by showing dialogs.
 */
package ucux.frame.activity.base

/**
 * Request state messages of a screen.
 */
interface BaseView {
    fun showRequestLoading(msg: String)

    fun hideRequestLoading()

    fun showRequestError(value: Throwable?)
}
