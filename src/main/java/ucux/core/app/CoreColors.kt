package ucux.core.app

import android.support.v4.content.ContextCompat
import ucux.core.R

/**
 * The theme's primary colour.
 */
val colorPrimary: Int
    get() = ContextCompat.getColor(CoreApp.instance(), R.color.colorPrimary)
