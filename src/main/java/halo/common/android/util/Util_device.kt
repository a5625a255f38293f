/*
 * Context helpers for network state and the clipboard. The network checks read the active network
 * from ConnectivityManager, which needs the ACCESS_NETWORK_STATE permission.
 */
package halo.common.android.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager

/** Whether a network connection is available. */
fun Context.isNetworkConnected(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network counts as not connected.
    @Suppress("DEPRECATION")
    return cm.activeNetworkInfo?.isConnected == true
}

/** Whether the current connection is wifi. */
val Context.isWifiConnected: Boolean get() {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    @Suppress("DEPRECATION")
    val info = cm.activeNetworkInfo
    // True only for a connected active network of type wifi; other types and no network give
    // false.
    @Suppress("DEPRECATION")
    return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
}

/** Copies text to the clipboard. */
fun copyToClipboard(ctx: Context, text: String?) {
    val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cm.setPrimaryClip(ClipData.newPlainText(null, text))
}
