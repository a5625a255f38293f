package ucux.app

import ucux.frame.FrameApp
import ucux.lib.LibApp

/**
 * app层的基类.
 */
abstract class UXApp : FrameApp() {

    companion object {
        @JvmStatic
        fun instance(): UXApp = LibApp.instance() as UXApp
    }
}
