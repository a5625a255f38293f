package ucux.core.app

/**
 * 主题的主色(应用主题的 colorPrimary).
 */
val colorPrimary: Int
    get() {
        val a = CoreApp.instance().obtainStyledAttributes(intArrayOf(android.support.v7.appcompat.R.attr.colorPrimary))
        try {
            return a.getColor(0, 0)
        } finally {
            a.recycle()
        }
    }
