/*
 * Sub-app list view model. SubAppVMShell wraps a SubAppTemplate and reads its Action on every
 * access, so later changes to the template show through.
 */
package ucux.app.v4.infoflow.viewmodel

import ucux.app.v4.infoflow.template.SubAppTemplate

/**
 * Sub-app list: padding and corner radius (px)
 */
interface SubAppListVM : BaseTempleVM {
    val vmLeftPadding: Int
    val vmTopPadding: Int
    val vmRightPadding: Int
    val vmBottomPadding: Int
    val vmRadius: Int
    val vmSubApps: List<SubAppVM>?
}

interface SubAppVM : BaseActionVM

class SubAppVMShell(val data: SubAppTemplate) : SubAppVM {
    override val vmAction: String?
        get() = data.Action
}
