package ucux.mdl.ygxy.model

/**
 * 课程单元
 */
class CourseUnitDetailApiModel {
    @JvmField
    var UnitID: Long = 0
    @JvmField
    var Title: String? = null
    @JvmField
    var Chapters: List<CourseChapterDetailApiModel>? = null
}
