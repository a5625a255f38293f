package halo.common.android.util

import android.content.Context

/** dp to px. */
fun dip(ctx: Context, value: Int): Int = (value * ctx.resources.displayMetrics.density + 0.5f).toInt()

/** Reads a dimension resource (px). */
fun Context.dimen(id: Int): Int = resources.getDimensionPixelSize(id)
