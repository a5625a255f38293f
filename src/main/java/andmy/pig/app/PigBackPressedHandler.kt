package andmy.pig.app

/**
 * A screen that handles the back key: a fragment that intercepts it can run the default back action through this.
 */
interface PigBackPressedHandler {
    fun invokeDefaultBackPressed()
}
