package halo.common.android.util

import android.content.Context

/** The app's version name. */
fun getVersionName(ctx: Context): String =
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName.orEmpty()
