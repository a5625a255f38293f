package ucux.pb

/**
 * 分页结果:当前页的数据与分页信息.
 */
class PageViewModel<T> {
    @JvmField
    var PageIndex: Int = 0
    @JvmField
    var PageSize: Int = 0
    @JvmField
    var TotalCount: Int = 0
    @JvmField
    var Datas: List<T>? = null
}
