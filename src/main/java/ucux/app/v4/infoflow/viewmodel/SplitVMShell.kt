/*
 * Adapts a SplitTemplate into a SplitVM, parsing its colour once on first access and converting
 * its Height from dip to pixels.
 */
package ucux.app.v4.infoflow.viewmodel

import android.graphics.Color
import halo.common.android.util.dip
import ucux.app.v4.infoflow.template.SplitTemplate
import ucux.core.app.CoreApp

class SplitVMShell(val data: SplitTemplate) : SplitVM {
    // Colour is stored as hex without the leading '#'; unparsable values fall back to transparent.
    override val vmColor: Int by lazy {
        if (data.Color?.isNotEmpty() != true)
            Color.TRANSPARENT
        try {
            Color.parseColor("#${data.Color}")
        } catch (e: Exception) {
            e.printStackTrace()
            Color.TRANSPARENT
        }
    }
    /**
     * Being a getter, this is recomputed from data.Height on every read rather than stored.
     */
    override val vmHeight: Int
        get() = dip(CoreApp.instance(), data.Height)
    override val vmTemplateType: Int
        get() = data.templateType
}
