/*
 * Thin static wrappers callable from Java. They cover EventBus registration and show exception
 * messages through the frame layer's AppUtil.
 */
package ucux.app.utils

import android.content.Context
import android.support.v4.app.Fragment
import org.simple.eventbus.EventBus
import ucux.core.util.ExceptionUtil
import ucux.frame.util.AppUtil as FrameAppUtil

/**
 * App-layer UI helpers: event registration and messages.
 */
object AppUtil {

    @JvmStatic
    fun registEventBus(subscriber: Any) = EventBus.getDefault().register(subscriber)

    @JvmStatic
    fun unregistEventBus(subscriber: Any) = EventBus.getDefault().unregister(subscriber)

    @JvmStatic
    fun showExceptionMsg(ctx: Context, e: Throwable) = FrameAppUtil.showExceptionMsg(ctx, e)

    @JvmStatic
    fun showExceptionMsg(fragment: Fragment, e: Throwable) {
        // Does nothing when the fragment is not attached to a context.
        fragment.context?.let { FrameAppUtil.showExceptionMsg(it, e) }
    }

    @JvmStatic
    fun showExceptionMsg(ctx: Context, msg: String?) = FrameAppUtil.showExceptionMsg(ctx, msg)

    /** Shows the exception message as a toast. */
    @JvmStatic
    fun showTostMsg(ctx: Context, e: Throwable) = FrameAppUtil.showToast(ctx, ExceptionUtil.getMessage(e))
}
