package ucux.live.share.base

import android.content.Context
import android.widget.FrameLayout

/**
 * 直播推流界面的基类.
 */
abstract class BaseLivePushView(context: Context) : FrameLayout(context) {

    /** 推流画质:标清/高清. */
    enum class AVType { SD, HD }
}
