/*
 * Base application class that stores itself as the process-wide instance when created, copies its
 * debuggable flag into AppConfigs and starts the skin manager. Subclasses supply pfConfigs, the
 * flavor settings that every config object reads through instance().
 */
package ucux.lib

import andmy.pig.app.PigApp
import android.os.Handler
import easy.skin.SkinManager
import kotlin.properties.Delegates
import ucux.lib.envir.AppConfigs
import ucux.lib.envir.ProductFlavorConfig

abstract class LibApp : PigApp() {

    override fun onCreate() {
        super.onCreate()
        _app = this
        // This must come after _app is set, because the first touch of AppConfigs runs its
        // initializer, which calls instance().
        AppConfigs.isDebuggable = isDebuggable

        SkinManager.getInstance().init(this)
    }

    abstract val pfConfigs: ProductFlavorConfig

    private var mHandler: Handler? = null
    /**
     * Built on first access and then reused, and bound to the main looper, so work posted to it
     * runs on the UI thread.
     */
    val handler: Handler get() {
        if (mHandler == null) {
            mHandler = Handler(mainLooper)
        }
        return mHandler!!
    }

    companion object {
        @JvmStatic
        protected var _app by Delegates.notNull<LibApp>()
        @JvmStatic
        fun instance(): LibApp {
            return _app
        }
    }
}
