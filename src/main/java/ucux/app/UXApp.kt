/*
 * Gives app-layer code typed access to the application object and a process-wide login-screen
 * flag.
 */
package ucux.app

import ucux.frame.FrameApp
import ucux.lib.LibApp

/**
 * App-layer base class.
 */
abstract class UXApp : FrameApp() {

    companion object {
        /** Whether the login screen is showing. */
        @JvmStatic
        var isLoginActivity = false

        /**
         * The cast throws ClassCastException unless the application is a UXApp.
         */
        @JvmStatic
        fun instance(): UXApp = LibApp.instance() as UXApp
    }
}
