/*
 * Base model for one catalogue row: an id, a row type, display text and the raw API payload.
 * Companion factories build the unit and chapter subclasses and turn null titles into empty
 * strings. The type constants are the view types that `CDCtlAdapter` switches on.
 */
package ucux.app.v4.infoflow.course

import ucux.mdl.ygxy.model.CourseChapterDetailApiModel
import ucux.mdl.ygxy.model.CourseUnitDetailApiModel

open class CourseCatalogueData(val id: Long, val type: Int, val content: String, open val data: Any) {

    companion object {

        @JvmStatic
        fun newUnit(id: Long, title: String?, data: CourseUnitDetailApiModel) = CourseUnitData(id, title ?: "", data)

        @JvmStatic
        fun newChapter(index: Int, unitId: Long, id: Long, title: String?, data: CourseChapterDetailApiModel) =
                CourseChapterData(index, unitId, id, title ?: "", data)

        /**
         * Takes the id and title from the API model, so `data.ChapterID` and `data.Title` become
         * the row's id and text.
         */
        @JvmStatic
        fun newInstance(index: Int, unitId: Long, data: CourseChapterDetailApiModel): CourseChapterData {
            val chapterId = data.ChapterID
            val chapterName = data.Title
            return newChapter(index, unitId, chapterId, chapterName, data)
        }

        /**
         * A value of 2 picks the chapter holder in `CDCtlAdapter`; 1 and every other value pick
         * the unit holder.
         */
        const val COURSE_DETAIL_CTL_UNIT = 1
        const val COURSE_DETAIL_CTL_CHAPTER = 2
    }

}
