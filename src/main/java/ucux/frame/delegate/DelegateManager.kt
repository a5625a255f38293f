/*
 * A singleton that forwards frame-layer requests to the uxDelegate held by FrameApp. It looks the
 * delegate up on each call, so it always uses the current one.
 */
package ucux.frame.delegate

import android.content.Context
import ucux.frame.FrameApp

/**
 * Calls functions implemented by the app layer.
 */
class DelegateManager private constructor() {

    /** Opens the url in the in-app browser. */
    fun runInnerBrowser(ctx: Context, url: String) = FrameApp.instance().uxDelegate.runInnerBrowser(ctx, url)

    companion object {
        // Created eagerly when the companion object loads.
        private val instance = DelegateManager()

        @JvmStatic
        fun instance(): DelegateManager = instance
    }
}
