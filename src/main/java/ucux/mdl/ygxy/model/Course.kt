/*
 * Course list item from the server. CourseVH shows the cover, title and lecturer, the ChapterCnts
 * text as given, and LearnCnt.
 */
package ucux.mdl.ygxy.model

import kotlin.jvm.JvmField

/**
 * Course list item
 */
class Course {
    @JvmField
    var CourseID: Long = 0
    @JvmField
    var Title: String? = null
    @JvmField
    var Thumb: String? = null
    @JvmField
    var Summary: String? = null
    @JvmField
    var LecturerName: String? = null
    @JvmField
    var ChapterCnts: String? = null
    /// Number of learners
    @JvmField
    var LearnCnt: Int = 0
    /// Url opened on click
    @JvmField
    var Action: String? = null
}
