@file:JvmName("FriendlyMessage")

package ucux.core

/**
 * Exception message for the user (Kotlin call form, same as [friendlyMessage]).
 */
fun Throwable?.getFriendlyMessage(): String = friendlyMessage
