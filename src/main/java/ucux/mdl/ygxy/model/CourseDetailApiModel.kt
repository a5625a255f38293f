package ucux.mdl.ygxy.model

import kotlin.jvm.JvmField

/**
 * 课程详情
 */
class CourseDetailApiModel {

    /// <summary>
    /// 平台课程ID
    /// </summary>
    @JvmField
    var CourseID: Long = 0
    /// <summary>
    /// 课程名称
    /// </summary>
    @JvmField
    var Title: String? = null
    /// <summary>
    /// 图片
    /// </summary>
    @JvmField
    var Thumb: String? = null

    /**
     * 是否内网
     */
    var IsInternal: Boolean = false

    /// <summary>
    /// 讲座人
    /// </summary>
    @JvmField
    var LecturerName: String? = null

    /// <summary>
    /// 头像
    /// </summary>
    @JvmField
    var LecturerPic: String? = null
    /// <summary>
    /// 讲座人简介
    /// </summary>
    @JvmField
    var LecturerDesc: String? = null

    /// <summary>
    /// 讲座人头衔
    /// </summary>
    @JvmField
    var LecturerTitle: String? = null

    /// <summary>
    /// 总章节数
    /// </summary>
    @JvmField
    var ChapterCnts: String? = null

    /// <summary>
    /// 是否用户学习
    /// </summary>
    @JvmField
    var IsUserLearn: Boolean = false

    /// <summary>
    /// 简介
    /// </summary>
    @JvmField
    var Summary: String? = null

    /// <summary>
    /// 当前学习的章节ID
    /// </summary>
    @JvmField
    var CurChapterID: Long = 0


    /// <summary>
    /// 课程单元列表
    /// </summary>
    @JvmField
    var Units: List<CourseUnitDetailApiModel>? = null
}
