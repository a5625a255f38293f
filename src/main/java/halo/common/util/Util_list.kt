package halo.common.util

/**
 * 两个列表元素依次相等(都为null也算相等).
 */
infix fun <T> List<T>?.contentEquals(other: List<T>?): Boolean = this == other
