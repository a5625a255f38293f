package ucux.frame.biz

import ucux.core.UxException

/**
 * 发布内容的检查.
 */
object AppSdUISupport {
    /** 内容的最大字数. */
    const val MAX_INFO_CONTENT_LENGTH = 2000

    /** 内容为空或超过[MAX_INFO_CONTENT_LENGTH]字时抛出提示信息. */
    @JvmStatic
    fun checkInfoContentLength(content: String) {
        if (content.isEmpty()) throw UxException("请输入内容。")
        if (content.length > MAX_INFO_CONTENT_LENGTH) throw UxException("内容不能超过${MAX_INFO_CONTENT_LENGTH}字。")
    }
}
