package halo.common.android.util

import android.content.Context

/** dp to px. */
fun Context.dip(value: Int): Int = dip(this, value)
