/*
 * Studied course with its progress. RecentlyStudyUserCenterAdapter shows Thumb, Title and Rate and
 * opens the course by CourseID.
 */
package ucux.mdl.ygxy.model

import kotlin.jvm.JvmField

/**
 * A course the user studies and its progress
 */
class CourseRate1 {
    @JvmField
    var CourseID: Long = 0
    @JvmField
    var Title: String? = null
    @JvmField
    var Thumb: String? = null
    /// Progress (percent)
    @JvmField
    var Rate: Int = 0
    /// Last studied time
    @JvmField
    var LearnDate: String? = null
}
