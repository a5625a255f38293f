/*
 * An immutable share description that CommonBiz builds from a content's title, description and
 * url; imagePath defaults to null.
 */
package ucux.frame.delegate

/**
 * Shared content: title, description, link and local image (may be empty).
 */
class ShareConfig(val type: ShareType, val title: String?, val desc: String?, val url: String?,
                  val imagePath: String? = null) {

    enum class ShareType {
        /** Shares outside the app. */
        Outlet
    }
}
