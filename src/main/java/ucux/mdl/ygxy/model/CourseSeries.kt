package ucux.mdl.ygxy.model

import kotlin.jvm.JvmField

/**
 * 课程系列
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
 * 课程系列详情:系列及其课程
 */
class CourseSeriesDetail : CourseSeries() {
    @JvmField
    var Courses: List<Course>? = null
}
