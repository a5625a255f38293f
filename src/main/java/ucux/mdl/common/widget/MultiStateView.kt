package ucux.mdl.common.widget

import android.content.Context
import android.util.AttributeSet
import ucux.core.ui.base.UXMultiStateView

/**
 * Multi-state view used by module screens.
 */
class MultiStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : UXMultiStateView(context, attrs)
