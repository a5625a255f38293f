/*
 * Compares dotted version strings segment by segment as numbers.
 */
package ucux.frame.biz

/**
 * Version comparison.
 */
object VersionCompare {

    /** Compares versions segment by segment as numbers ("1.10.0" > "1.9.0"); missing or non-numeric segments count as 0. */
    @JvmStatic
    fun compare(v1: String?, v2: String?): Int {
        val a = v1.orEmpty().split('.')
        val b = v2.orEmpty().split('.')
        for (i in 0 until maxOf(a.size, b.size)) {
            // For example, "1.10" against "1.9.0" finds 1 equal, then 10 greater than 9, and
            // returns a positive value. "1.0" against "1" pads the missing segment with 0 and
            // returns 0.
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }
}
