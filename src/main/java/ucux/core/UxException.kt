package ucux.core

/**
 * app中给用户看的异常,消息直接显示.
 */
open class UxException(message: String?) : RuntimeException(message)
