package ucux.mdl.ygxy.model

import kotlin.jvm.JvmField

/**
 * 课程单元及其章节
 */
class CourseUnitDetailApiModel {
    @JvmField
    var UnitID: Long = 0
    @JvmField
    var Title: String? = null
    @JvmField
    var Chapters: List<CourseChapterDetailApiModel>? = null
}
