package ucux.lib.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat

/** 换肤资源:当前皮肤没有的资源取应用自身的资源. */
object SkinUtil {
    @JvmStatic
    fun getDrawable(ctx: Context, id: Int): Drawable? = ContextCompat.getDrawable(ctx, id)
}
