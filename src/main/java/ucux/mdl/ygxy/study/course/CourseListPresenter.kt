/*
 * Drives the course list screen through CourseListView, loading pages of PAGE_SIZE courses
 * filtered by the chosen filters. onRefresh fetches page 1; if the filter groups have not been
 * fetched yet, it first loads and renders them. onLoadMore asks for the page after mPageIndex.
 * Both render the result or the error, then tell the view to finish its refresh or load state with
 * a success flag. mPageIndex and mFiltersLoaded are the only state, and they change only when a
 * response arrives.
 */
package ucux.mdl.ygxy.study.course

import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

import ucux.core.content.net.base.apiScheduler
import ucux.frame.api.base.ApiSubscriber
import ucux.mdl.ygxy.api.GtaApi
import ucux.mdl.ygxy.model.Course
import ucux.mdl.ygxy.model.CourseFilter
import ucux.pb.PageViewModel

/**
 * All courses: the first refresh gets the filters first, then pages of courses by the chosen filters.
 */
class CourseListPresenter(private val view: CourseListView) {

    companion object {
        const val PAGE_SIZE = 20
    }

    /**
     * The last page shown; onLoadMore asks for mPageIndex + 1.
     */
    private var mPageIndex = 1
    /**
     * Set only when the filter request succeeds, so a failed first refresh fetches the filters
     * again next time.
     */
    private var mFiltersLoaded = false

    /**
     * Gets the first page; gets the filters first if not yet fetched (chosen filter null).
     */
    fun onRefresh(selectedFilters: List<CourseFilter>?): Subscription {
        // Once the filters are loaded, the caller's choice is used as is. Before that, the
        // argument is ignored and the choice comes from the isSelected flags of the fetched
        // filters.
        val filtersOb: Observable<List<CourseFilter>?> = if (mFiltersLoaded) Observable.just(selectedFilters)
        else GtaApi.getCourseFilters().apiScheduler().map { filters ->
            mFiltersLoaded = true
            // Filters with FilterType 1, 1 and 2 render as two groups: type 1 with two items and
            // type 2 with one.
            view.renderFilters(filters?.groupBy { it.FilterType })
            filters?.filter { it.isSelected }
        }
        // The course request starts only after the filter step emits. It runs on an io thread, and
        // its result comes back through apiScheduler.
        return filtersOb.flatMap { GtaApi.getCoursesByFilters(PAGE_SIZE, 1, it).subscribeOn(Schedulers.io()) }
                .apiScheduler()
                .subscribe(object : ApiSubscriber<PageViewModel<Course>?>() {
                    override fun onNext(t: PageViewModel<Course>?) {
                        // Reset only on success, so after a failed refresh paging goes on from the
                        // old index.
                        mPageIndex = 1
                        view.renderRefreshResult(t?.ViewModelList)
                        view.finishRefresh(true)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        view.renderRefreshError(e)
                        view.finishRefresh(false)
                    }
                })
    }

    /**
     * Gets the next page
     */
    fun onLoadMore(selectedFilters: List<CourseFilter>?): Subscription {
        return GtaApi.getCoursesByFilters(PAGE_SIZE, mPageIndex + 1, selectedFilters)
                .apiScheduler()
                .subscribe(object : ApiSubscriber<PageViewModel<Course>?>() {
                    override fun onNext(t: PageViewModel<Course>?) {
                        // After a refresh the index is 1, and load more asks for page 2. If page 2
                        // has items the index becomes 2; if it is empty or null the index stays 1,
                        // and the next load asks for page 2 again.
                        if (!t?.ViewModelList.isNullOrEmpty()) mPageIndex++
                        view.renderLoadResult(t?.ViewModelList)
                        view.finishLoadMore(true)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        view.renderLoadError(e)
                        view.finishLoadMore(false)
                    }
                })
    }
}
