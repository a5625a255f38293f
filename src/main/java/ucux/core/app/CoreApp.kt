package ucux.core.app

import ucux.lib.LibApp

/**
 * core层的app基类:提供界面功能的代理.
 */
abstract class CoreApp : LibApp() {

    abstract val funcDelegate: CoreFuncDelegate

    companion object {
        @JvmStatic
        fun instance(): CoreApp = LibApp.instance() as CoreApp
    }
}
