/*
 * Series summary, plus a detail type that inherits every summary field and adds the list of
 * courses in the series.
 */
package ucux.mdl.ygxy.model

import kotlin.jvm.JvmField

/**
 * Course series
 */
open class CourseSeries {
    @JvmField
    var SeriesID: Long = 0
    @JvmField
    var Title: String? = null
    @JvmField
    var Thumb: String? = null
    @JvmField
    var Summary: String? = null
    @JvmField
    var CourseCnt: Int = 0
}

/**
 * Course series detail: the series and its courses
 */
class CourseSeriesDetail : CourseSeries() {
    @JvmField
    var Courses: List<Course>? = null
}
