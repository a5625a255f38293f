package ucux.frame.delegate

import android.content.Context
import ucux.frame.FrameApp

/**
 * 调用app层实现的功能.
 */
class DelegateManager private constructor() {

    /** 在应用内浏览器中打开url. */
    fun runInnerBrowser(ctx: Context, url: String) = FrameApp.instance().uxDelegate.runInnerBrowser(ctx, url)

    companion object {
        private val instance = DelegateManager()

        @JvmStatic
        fun instance(): DelegateManager = instance
    }
}
