/*
 * Subclasses supply funcDelegate; instance() casts LibApp's instance and fails when the app is not
 * a CoreApp.
 */
package ucux.core.app

import ucux.lib.LibApp

/**
 * Core-layer app base: provides the delegate for screen functions.
 */
abstract class CoreApp : LibApp() {

    abstract val funcDelegate: CoreFuncDelegate

    companion object {
        @JvmStatic
        fun instance(): CoreApp = LibApp.instance() as CoreApp
    }
}
