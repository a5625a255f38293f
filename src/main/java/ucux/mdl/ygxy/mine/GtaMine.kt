package ucux.mdl.ygxy.mine

import kotlin.jvm.JvmField
import ucux.mdl.ygxy.model.CourseRate1

/**
 * 我的:关注数、发帖数和最近学习的课程
 */
class GtaMine {
    @JvmField
    var FollowCnt: Int = 0
    @JvmField
    var PublishCnt: Int = 0
    @JvmField
    var Learns: List<CourseRate1>? = null
}
