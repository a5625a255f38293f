package ucux.mdl.ygxy.mine

import ucux.mdl.ygxy.forum.model.Forum
import ucux.mdl.ygxy.model.CourseRate1

/**
 * 个人中心数据
 */
class GtaMine {
    /// 关注的帖子数
    @JvmField
    var FollowCnt: Int = 0
    /// 发布的帖子数
    @JvmField
    var PublishCnt: Int = 0
    /// 最近学习的课程
    @JvmField
    var Learns: List<CourseRate1>? = null
    /// 最近发布的帖子
    @JvmField
    var Forums: List<Forum>? = null
    /// 最近的回答
    @JvmField
    var Replies: List<Forum>? = null
}
