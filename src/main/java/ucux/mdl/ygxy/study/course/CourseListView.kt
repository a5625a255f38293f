package ucux.mdl.ygxy.study.course

import ucux.mdl.ygxy.model.Course
import ucux.mdl.ygxy.model.CourseFilter

/**
 * 全部课程界面:筛选项按FilterType分组显示;刷新/加载结束时结束下拉或上拉状态.
 */
interface CourseListView {
    fun renderFilters(groupedFilters: Map<Int, List<CourseFilter>>?)

    fun renderRefreshResult(results: List<Course>?)

    fun renderRefreshError(e: Throwable?)

    fun renderLoadResult(results: List<Course>?)

    fun renderLoadError(e: Throwable?)

    fun finishRefresh(success: Boolean)

    fun finishLoadMore(success: Boolean)
}
