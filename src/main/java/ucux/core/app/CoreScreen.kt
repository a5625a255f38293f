/*
 * Reads the screen size from the app's display metrics on each access, and converts colour strings
 * without throwing.
 */
package ucux.core.app

import android.graphics.Color

/** Screen width (px). */
val screenWidth: Int
    get() = CoreApp.instance().resources.displayMetrics.widthPixels

/** Screen height (px). */
val screenHeight: Int
    get() = CoreApp.instance().resources.displayMetrics.heightPixels

/** Colour string (e.g. "#FF0000") to a colour value; [default] when empty or invalid. */
fun String?.toColorInt(default: Int): Int {
    // Null or empty returns default at once. For example, "red" parses, while "#GG0000" makes
    // parseColor throw and also gives default.
    if (this.isNullOrEmpty()) return default
    return try {
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        default
    }
}
