/*
 * Extensions that replace a null Int, Long or Boolean with a default of 0, 0L or false.
 */
package halo.common.util

fun Int?.orDefault(default: Int = 0): Int = this ?: default

fun Long?.orDefault(default: Long = 0L): Long = this ?: default

fun Boolean?.orDefault(default: Boolean = false): Boolean = this ?: default
