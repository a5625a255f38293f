package ucux.core.app

import android.support.v4.content.ContextCompat
import ucux.core.R

/**
 * 主题的主色.
 */
val colorPrimary: Int
    get() = ContextCompat.getColor(CoreApp.instance(), R.color.colorPrimary)
