@file:JvmName("FriendlyMessage")

package ucux.core

/**
 * 给用户看的异常信息(Kotlin调用形式,同[friendlyMessage]).
 */
fun Throwable?.getFriendlyMessage(): String = friendlyMessage
