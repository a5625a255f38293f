package ucux.app.v4.infoflow.course

import ucux.mdl.ygxy.model.CourseChapterDetailApiModel
import ucux.mdl.ygxy.model.CourseUnitDetailApiModel

/**
 * 目录中的单元行
 */
class CourseUnitData(id: Long, title: String, override val data: CourseUnitDetailApiModel)
    : CourseCatalogueData(id, COURSE_DETAIL_CTL_UNIT, title, data)

/**
 * 目录中的课时行,index为在本单元中的序号(从0开始)
 */
class CourseChapterData(val index: Int, val unitId: Long, id: Long, title: String, override val data: CourseChapterDetailApiModel)
    : CourseCatalogueData(id, COURSE_DETAIL_CTL_CHAPTER, title, data)
