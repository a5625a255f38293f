/*
 * Screen contract for CourseListPresenter. The screen gets the filters grouped by FilterType and
 * the refresh or load results or errors, then a finish call with a success flag after each request
 * ends.
 */
package ucux.mdl.ygxy.study.course

import ucux.mdl.ygxy.model.Course
import ucux.mdl.ygxy.model.CourseFilter

/**
 * All courses screen: filters grouped by FilterType; ends the pull or load state when refresh/load ends.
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
