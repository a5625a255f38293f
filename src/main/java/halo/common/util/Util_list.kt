package halo.common.util

/**
 * The two lists' elements are equal in order (two nulls count as equal).
 */
infix fun <T> List<T>?.contentEquals(other: List<T>?): Boolean = this == other
