package halo.common.android.util

import android.content.Context

/** dp转px. */
fun dip(ctx: Context, value: Int): Int = (value * ctx.resources.displayMetrics.density + 0.5f).toInt()

/** 读取尺寸资源(px). */
fun Context.dimen(id: Int): Int = resources.getDimensionPixelSize(id)
