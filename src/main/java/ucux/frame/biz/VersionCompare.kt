package ucux.frame.biz

/**
 * 版本号比较.
 */
object VersionCompare {

    /** 按数字逐段比较版本号("1.10.0" > "1.9.0"),缺少或不是数字的段按0计. */
    @JvmStatic
    fun compare(v1: String?, v2: String?): Int {
        val a = v1.orEmpty().split('.')
        val b = v2.orEmpty().split('.')
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }
}
