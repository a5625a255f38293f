package ucux.app.v4.infoflow.viewmodel

/**
 * 分隔条:颜色与高度(px)
 */
interface SplitVM : BaseTempleVM {
    val vmColor: Int
    val vmHeight: Int
}
