package halo.common.android.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager

/** 是否有可用的网络连接. */
fun Context.isNetworkConnected(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    @Suppress("DEPRECATION")
    return cm.activeNetworkInfo?.isConnected == true
}

/** 当前连接是否为wifi. */
val Context.isWifiConnected: Boolean get() {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    @Suppress("DEPRECATION")
    val info = cm.activeNetworkInfo
    @Suppress("DEPRECATION")
    return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
}

/** 复制文本到剪贴板. */
fun copyToClipboard(ctx: Context, text: String?) {
    val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cm.setPrimaryClip(ClipData.newPlainText(null, text))
}
