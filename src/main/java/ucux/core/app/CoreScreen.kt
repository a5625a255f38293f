package ucux.core.app

import android.graphics.Color

/** 屏幕宽度(px). */
val screenWidth: Int
    get() = CoreApp.instance().resources.displayMetrics.widthPixels

/** 屏幕高度(px). */
val screenHeight: Int
    get() = CoreApp.instance().resources.displayMetrics.heightPixels

/** 颜色字符串(如"#FF0000")转为颜色值,为空或无效时为[default]. */
fun String?.toColorInt(default: Int): Int {
    if (this.isNullOrEmpty()) return default
    return try {
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        default
    }
}
