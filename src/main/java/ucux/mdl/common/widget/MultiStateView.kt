package ucux.mdl.common.widget

import android.content.Context
import android.util.AttributeSet
import ucux.core.ui.base.UXMultiStateView

/**
 * 模块界面使用的多状态视图.
 */
class MultiStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : UXMultiStateView(context, attrs)
