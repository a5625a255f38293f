package ucux.app

import ucux.frame.FrameApp
import ucux.lib.LibApp

/**
 * app层的基类.
 */
abstract class UXApp : FrameApp() {

    companion object {
        /** 登录界面是否正在显示. */
        @JvmStatic
        var isLoginActivity = false

        @JvmStatic
        fun instance(): UXApp = LibApp.instance() as UXApp
    }
}
