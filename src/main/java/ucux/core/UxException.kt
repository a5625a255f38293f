package ucux.core

/**
 * An exception for the user in the app; its message is shown as is.
 */
open class UxException(message: String?) : RuntimeException(message)
