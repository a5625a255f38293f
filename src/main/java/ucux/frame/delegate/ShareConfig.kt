package ucux.frame.delegate

/**
 * 分享的内容:标题、说明、链接及本地图片(可为空).
 */
class ShareConfig(val type: ShareType, val title: String?, val desc: String?, val url: String?,
                  val imagePath: String? = null) {

    enum class ShareType {
        /** 分享到应用外. */
        Outlet
    }
}
