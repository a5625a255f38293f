/*
 * One course unit with its chapter details, as the server sends them.
 */
package ucux.mdl.ygxy.model

import kotlin.jvm.JvmField

/**
 * Course unit and its chapters
 */
class CourseUnitDetailApiModel {
    @JvmField
    var UnitID: Long = 0
    @JvmField
    var Title: String? = null
    @JvmField
    var Chapters: List<CourseChapterDetailApiModel>? = null
}
