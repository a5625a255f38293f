/*
 * Course paging request, defaulting to 20 items, page 1, no filters and IsAppCmd true.
 */
package ucux.mdl.ygxy.model

data class CoursePageFilter(var PageSize: Int = 20,
                            var PageIndex: Int = 1,
                            var Filters: List<CourseFilter>? = null,
                            var IsAppCmd: Boolean = true) {

}
