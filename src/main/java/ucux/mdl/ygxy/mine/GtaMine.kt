/*
 * Personal centre summary with two counts and the recent courses list, passed to the screen by
 * MineSubscriber.
 */
package ucux.mdl.ygxy.mine

import kotlin.jvm.JvmField
import ucux.mdl.ygxy.model.CourseRate1

/**
 * Mine: follow count, post count and recently studied courses
 */
class GtaMine {
    @JvmField
    var FollowCnt: Int = 0
    @JvmField
    var PublishCnt: Int = 0
    @JvmField
    var Learns: List<CourseRate1>? = null
}
