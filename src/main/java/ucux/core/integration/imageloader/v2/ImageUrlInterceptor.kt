/*
 * Holds the current icon set name and substitutes it into urls. With iconSet "dark",
 * "a/{iconset}/b.png" becomes "a/dark/b.png", and a null url stays null.
 */
package ucux.core.integration.imageloader.v2

/**
 * Replaces the icon set placeholder `{iconset}` in icon urls with the current icon set.
 */
object ImageUrlInterceptor {
    private const val PLACEHOLDER = "{iconset}"
    private const val DEFAULT_ICON_SET = "default"

    /** The current icon set (set when the skin changes). */
    var iconSet: String = DEFAULT_ICON_SET

    fun resetIconSet() {
        iconSet = DEFAULT_ICON_SET
    }

    fun replaceIconSet(url: String?): String? = url?.replace(PLACEHOLDER, iconSet)
}
