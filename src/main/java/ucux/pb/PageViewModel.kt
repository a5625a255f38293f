package ucux.pb

import kotlin.jvm.JvmField

/**
 * 分页结果:第 PageIndex 页(从1开始)的 ViewModelList,共 TotalCount 条.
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

    /** 同一分页,各项经 transform 转换. */
    fun <R> map(transform: (T) -> R): PageViewModel<R> {
        val page = PageViewModel<R>()
        page.PageIndex = PageIndex
        page.PageSize = PageSize
        page.TotalCount = TotalCount
        page.ViewModelList = ViewModelList?.map(transform)
        return page
    }
}
