package ucux.app.v4.infoflow.viewmodel

import ucux.app.v4.infoflow.template.InfoFlowItemTemplate

/**
 * 单个信息流项的缩略图模板:内边距(px)、背景色、是否显示底部分隔线、图片宽高比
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
