package ucux.app.v4.infoflow.course

import ucux.mdl.ygxy.model.CourseChapterDetailApiModel
import ucux.mdl.ygxy.model.CourseUnitDetailApiModel

/**
 * A unit row in the catalogue
 */
class CourseUnitData(id: Long, title: String, override val data: CourseUnitDetailApiModel)
    : CourseCatalogueData(id, COURSE_DETAIL_CTL_UNIT, title, data)

/**
 * A lesson row in the catalogue; index is its position in the unit (from 0)
 */
class CourseChapterData(val index: Int, val unitId: Long, id: Long, title: String, override val data: CourseChapterDetailApiModel)
    : CourseCatalogueData(id, COURSE_DETAIL_CTL_CHAPTER, title, data)
