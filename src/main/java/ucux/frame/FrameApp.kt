/*
 * Abstract application class over CoreApp. Subclasses supply the ux and live delegates and an Int
 * share icon. CoreApp's funcDelegate is answered with uxDelegate, so both names reach one object.
 */
package ucux.frame

import ucux.core.app.CoreApp
import ucux.core.app.CoreFuncDelegate
import ucux.frame.delegate.IUxDelegate
import ucux.frame.delegate.IUxLiveDelegate
import ucux.lib.LibApp

/**
 * Frame-layer app base: the concrete app supplies each module's delegate.
 */
abstract class FrameApp : CoreApp() {

    abstract val uxDelegate: IUxDelegate
    abstract val uxLiveDelegate: IUxLiveDelegate
    abstract val defaultShareIcon: Int

    override val funcDelegate: CoreFuncDelegate
        get() = uxDelegate

    companion object {
        /**
         * Casts the LibApp singleton, so it throws ClassCastException if the application is not a
         * FrameApp.
         */
        @JvmStatic
        fun instance(): FrameApp = LibApp.instance() as FrameApp
    }
}
