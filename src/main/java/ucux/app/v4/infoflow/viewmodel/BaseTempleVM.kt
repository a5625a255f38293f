/*
 * Every template view model exposes a template type number through vmTemplateType.
 */
package ucux.app.v4.infoflow.viewmodel

/**
 * Display data of an info-flow template
 */
interface BaseTempleVM {
    val vmTemplateType: Int
}
