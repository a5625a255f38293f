package ucux.mdl.ygxy.model

/**
 * 课程系列
 */
class CourseSeries {
    @JvmField
    var ID: Long = 0
}

/**
 * 课程系列详情
 */
class CourseSeriesDetail {
    @JvmField
    var ID: Long = 0
}
