package ucux.mdl.ygxy.model

import kotlin.jvm.JvmField

/**
 * 企业成长:成长系列的课程数和用户已学的课程数
 */
class EnterpriseGrow {
    @JvmField
    var Title: String? = null
    @JvmField
    var Thumb: String? = null
    @JvmField
    var CourseCnt: Int = 0
    @JvmField
    var LearnCnt: Int = 0
}
