/*
 * View model for one thumbnail entry that is both a template and an action. InfoFlowItemVMShell
 * wraps an InfoFlowItemTemplate and reads its Action on every access instead of copying it.
 */
package ucux.app.v4.infoflow.viewmodel

import ucux.app.v4.infoflow.template.InfoFlowItemTemplate

/**
 * Thumbnail template of one info-flow item: padding (px), background colour, bottom divider shown, image aspect ratio
 */
interface ThumbCrossVM : BaseActionVM, BaseTempleVM {
    val vmLeftPadding: Int
    val vmTopPadding: Int
    val vmRightPadding: Int
    val vmBottomPadding: Int
    val vmItem: InfoFlowItemVM?
    val vmBackgroundColor: Int
    val vmShowEndingDivider: Boolean
    val vmRatioWidth: Int
    val vmRatioHeight: Int
}

interface InfoFlowItemVM : BaseActionVM

class InfoFlowItemVMShell(val data: InfoFlowItemTemplate) : InfoFlowItemVM {
    override val vmAction: String?
        get() = data.Action
}
