package ucux.mdl.ygxy.model

import kotlin.jvm.JvmField

/**
 * 课程筛选条件:同一 FilterType 为一组,每组最多选一个.
 */
class CourseFilter {
    @JvmField
    var FilterID: Long = 0
    @JvmField
    var FilterName: String? = null
    @JvmField
    var FilterType: Int = 0

    /** 界面中是否选中. */
    var isSelected: Boolean = false
}
