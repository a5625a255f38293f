package ucux.frame.activity.base

/**
 * 界面的请求状态提示.
 */
interface BaseView {
    fun showRequestLoading(msg: String)

    fun hideRequestLoading()

    fun showRequestError(value: Throwable?)
}
