/*
 * Adapts a SubAppListTemplate into a SubAppListVM, converting paddings and radius from dip to
 * pixels once at construction and wrapping each sub-app in a SubAppVMShell.
 */
package ucux.app.v4.infoflow.viewmodel

import halo.common.android.util.dip
import ucux.app.v4.infoflow.template.SubAppListTemplate
import ucux.core.app.CoreApp

class SubAppListVMShell(val data: SubAppListTemplate) : SubAppListVM {
    override val vmLeftPadding: Int = dip(CoreApp.instance(), data.Left)
    override val vmTopPadding: Int = dip(CoreApp.instance(), data.Top)
    override val vmRightPadding: Int = dip(CoreApp.instance(), data.Right)
    override val vmBottomPadding: Int = dip(CoreApp.instance(), data.Bottom)
    override val vmRadius: Int = dip(CoreApp.instance(), data.Radius)
    /**
     * A null SubApps list stays null rather than becoming an empty list.
     */
    override val vmSubApps: List<SubAppVM>? = data.SubApps?.map { SubAppVMShell(it) }
    override val vmTemplateType: Int
        get() = data.templateType
}
