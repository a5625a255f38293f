package ucux.mdl.ygxy.model

import kotlin.jvm.JvmField

/**
 * 课程列表项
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
    /// 学习人数
    @JvmField
    var LearnCnt: Int = 0
    /// 点击打开的地址
    @JvmField
    var Action: String? = null
}
