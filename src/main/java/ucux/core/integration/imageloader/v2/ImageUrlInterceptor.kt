package ucux.core.integration.imageloader.v2

/**
 * 图标地址中的图标集占位符`{iconset}`替换为当前图标集.
 */
object ImageUrlInterceptor {
    private const val PLACEHOLDER = "{iconset}"
    private const val DEFAULT_ICON_SET = "default"

    /** 当前图标集(换肤时设置). */
    var iconSet: String = DEFAULT_ICON_SET

    fun resetIconSet() {
        iconSet = DEFAULT_ICON_SET
    }

    fun replaceIconSet(url: String?): String? = url?.replace(PLACEHOLDER, iconSet)
}
