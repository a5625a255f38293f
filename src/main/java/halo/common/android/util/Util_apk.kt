package halo.common.android.util

import android.content.Context

/** 当前app的版本名. */
fun getVersionName(ctx: Context): String =
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName.orEmpty()
