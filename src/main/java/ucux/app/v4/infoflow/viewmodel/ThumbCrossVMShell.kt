/*
 * Adapts a ThumbCrossTemplate into a ThumbCrossVM whose click action comes from its single wrapped
 * item. Paddings, the item and the background colour are computed once at construction, while the
 * divider flag, template type and ratio are read from the template on each access.
 */
package ucux.app.v4.infoflow.viewmodel

import android.content.Context
import halo.common.android.util.dip
import ucux.app.v4.infoflow.template.ThumbCrossTemplate
import ucux.core.app.CoreApp
import ucux.core.app.toColorInt

class ThumbCrossVMShell(val data: ThumbCrossTemplate) : ThumbCrossVM {
    /**
     * This is null when the template has no Item, because vmItem is then null as well.
     */
    override val vmAction: String?
        get() = vmItem?.vmAction

    override fun execVmAction(ctx: Context) {
        super.execVmAction(ctx)
    }
    override val vmLeftPadding: Int = dip(CoreApp.instance(), data.Left)
    override val vmTopPadding: Int = dip(CoreApp.instance(), data.Top)
    override val vmRightPadding: Int = dip(CoreApp.instance(), data.Right)
    override val vmBottomPadding: Int = dip(CoreApp.instance(), data.Bottom)
    override val vmItem: InfoFlowItemVM? = data.Item?.let { InfoFlowItemVMShell(it) }
    override val vmBackgroundColor: Int = data.BackColor.toColorInt(0)
    override val vmShowEndingDivider: Boolean
        get() = data.BottomLine
    override val vmTemplateType: Int
        get() = data.templateType
    override val vmRatioWidth: Int
        get() = data.Width
    override val vmRatioHeight: Int
        get() = data.Height
}
