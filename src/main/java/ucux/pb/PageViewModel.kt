/*
 * Holds one page of a paged list together with its paging counts; map builds a page of another
 * item type that keeps the same counts.
 */
package ucux.pb

import kotlin.jvm.JvmField

/**
 * Paged result: page PageIndex (from 1) of ViewModelList, TotalCount items in all.
 */
class PageViewModel<T> {
    @JvmField
    var PageIndex: Int = 1
    @JvmField
    var PageSize: Int = 0
    @JvmField
    var TotalCount: Int = 0
    @JvmField
    var ViewModelList: List<T>? = null

    /** The same page with each item converted by transform. */
    fun <R> map(transform: (T) -> R): PageViewModel<R> {
        val page = PageViewModel<R>()
        page.PageIndex = PageIndex
        page.PageSize = PageSize
        page.TotalCount = TotalCount
        // A null list stays null, and the counts above are copied unchanged even though the items
        // are converted.
        page.ViewModelList = ViewModelList?.map(transform)
        return page
    }
}
