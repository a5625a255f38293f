package ucux.mdl.ygxy.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * 课程筛选项,同一GroupID的筛选项为一组单选.
 */
class CourseFilter {
    @JvmField
    var FilterID: Long = 0
    @JvmField
    var FilterName: String? = null
    @JvmField
    var GroupID: Int = 0

    @get:JSONField(name = "IsSelected")
    @set:JSONField(name = "IsSelected")
    var isSelected: Boolean = false
}
