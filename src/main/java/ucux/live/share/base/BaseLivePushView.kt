package ucux.live.share.base

import android.content.Context
import android.widget.FrameLayout

/**
 * Base of the live push screen.
 */
abstract class BaseLivePushView(context: Context) : FrameLayout(context) {

    /** Push quality: SD/HD. */
    enum class AVType { SD, HD }
}
