/*
 * Fallback helpers that return a default for a null int or a null or empty string.
 */
package halo.common.util

fun orDefault(value: Int?, default: Int): Int = value ?: default

fun String?.orDefaultIfNullOrEmpty(default: String = ""): String = if (this.isNullOrEmpty()) default else this

/**
 * JvmName keeps this from clashing on the JVM with the extension above, which compiles to the same
 * static method taking two Strings.
 */
@JvmName("orDefaultIfNullOrEmptyOf")
fun orDefaultIfNullOrEmpty(value: String?, default: String): String = value.orDefaultIfNullOrEmpty(default)
