package andmy.core.app

/**
 * app前后台状态切换监听.
 */
interface OnAppStateChangedListener {

    /** app切换到前台. */
    fun onAppForeground()

    /** app切换到后台. */
    fun onAppBackground()
}
