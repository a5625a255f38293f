/*
 * Looks up drawables by resource id through ContextCompat, which handles differences between API
 * levels; the result may be null.
 */
package ucux.lib.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat

/** Skin resources: those the current skin lacks come from the app's own. */
object SkinUtil {
    @JvmStatic
    fun getDrawable(ctx: Context, id: Int): Drawable? = ContextCompat.getDrawable(ctx, id)
}
