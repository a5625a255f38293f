package andmy.core.app

/**
 * Listener for the app moving between foreground and background.
 */
interface OnAppStateChangedListener {

    /** The app moved to the foreground. */
    fun onAppForeground()

    /** The app moved to the background. */
    fun onAppBackground()
}
