/*
 * Growth summary: a title and cover, with CourseCnt and LearnCnt given as separate counts from the
 * server.
 */
package ucux.mdl.ygxy.model

import kotlin.jvm.JvmField

/**
 * Company growth: course count of the growth series and courses the user has studied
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
