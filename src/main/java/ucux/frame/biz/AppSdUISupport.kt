/*
 * Validates text before posting by throwing UxException with a message for the user.
 */
package ucux.frame.biz

import ucux.core.UxException

/**
 * Checks of posted content.
 */
object AppSdUISupport {
    /** Maximum length of the content. */
    const val MAX_INFO_CONTENT_LENGTH = 2000

    /** Throws a message when the content is empty or longer than [MAX_INFO_CONTENT_LENGTH]. */
    @JvmStatic
    fun checkInfoContentLength(content: String) {
        // Only emptiness is checked, so a string of spaces passes. A 2000-character string passes
        // and a 2001-character string throws.
        if (content.isEmpty()) throw UxException("请输入内容。")
        if (content.length > MAX_INFO_CONTENT_LENGTH) throw UxException("内容不能超过${MAX_INFO_CONTENT_LENGTH}字。")
    }
}
