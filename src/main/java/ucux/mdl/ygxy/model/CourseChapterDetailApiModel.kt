package ucux.mdl.ygxy.model

import kotlin.jvm.JvmField

/**
 * 课程章节数据模型
 */
class CourseChapterDetailApiModel {
    /// <summary>
    /// 章节ID
    /// </summary>
    @JvmField
    var ChapterID: Long = 0

    /// <summary>
    /// 章节标题
    /// </summary>
    @JvmField
    var Title: String? = null

    /// <summary>
    /// 缩略图
    /// </summary>
    @JvmField
    var Thumb: String? = null

    /// <summary>
    /// 视频ID
    /// </summary>
    @JvmField
    var VideoResID: String? = null

    /// <summary>
    /// 视频播放HTML5地址(若为音频地址则为下载地址)
    /// </summary>
    @JvmField
    var Url: String? = null

    /// 音频 文件大小
    @JvmField
    var Size: String? = null

    /// <summary>
    /// 音频 时长
    /// </summary>
    @JvmField
    var Length: String? = null

    /// <summary>
    /// 资源类型(1 内部视频 2 优酷视频 3 课程音频)
    /// </summary>
    @JvmField
    var ResType: Int = 0

    /// <summary>
    /// 讲座人信息
    /// </summary>
    @JvmField
    var LecturerName: String? = null
    @JvmField
    var LecturerPic: String? = null

    /// <summary>
    /// 章节小节编号
    /// </summary>
    @JvmField
    var SNO: Int = 0
}
