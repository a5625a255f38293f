/*
 * Filter option from the server; isSelected is screen state that CourseListPresenter reads to pick
 * the chosen filters.
 */
package ucux.mdl.ygxy.model

import kotlin.jvm.JvmField

/**
 * Course filters: one group per FilterType, at most one choice per group.
 */
class CourseFilter {
    @JvmField
    var FilterID: Long = 0
    @JvmField
    var FilterName: String? = null
    @JvmField
    var FilterType: Int = 0

    /** Whether it is selected on screen. */
    var isSelected: Boolean = false
}
