package ucux.mdl.ygxy.model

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
    var LecturerName: String? = null
    /// 总章节数
    @JvmField
    var ChapterCnts: String? = null
    /// 学习人数
    @JvmField
    var LearnCnt: Int = 0
    /// 点击课程的动作(应用内链接或网页)
    @JvmField
    var Action: String? = null
}
