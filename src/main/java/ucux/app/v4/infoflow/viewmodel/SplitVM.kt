/*
 * Extends the template type contract with a divider's colour as an Int colour value.
 */
package ucux.app.v4.infoflow.viewmodel

/**
 * Divider: colour and height (px)
 */
interface SplitVM : BaseTempleVM {
    val vmColor: Int
    val vmHeight: Int
}
