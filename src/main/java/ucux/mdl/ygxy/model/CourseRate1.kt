package ucux.mdl.ygxy.model

import kotlin.jvm.JvmField

/**
 * 用户学习的课程及进度
 */
class CourseRate1 {
    @JvmField
    var CourseID: Long = 0
    @JvmField
    var Title: String? = null
    @JvmField
    var Thumb: String? = null
    /// 进度(百分比)
    @JvmField
    var Rate: Int = 0
    /// 最近学习时间
    @JvmField
    var LearnDate: String? = null
}
