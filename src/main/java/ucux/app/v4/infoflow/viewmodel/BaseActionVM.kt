/*
 * Gives view models a default action: a null or empty vmAction does nothing, and any other value
 * is handed to the app delegate's resolveUrl.
 */
package ucux.app.v4.infoflow.viewmodel

import android.content.Context
import ucux.core.app.CoreApp

interface BaseActionVM {
    val vmAction: String?
    fun execVmAction(ctx: Context) {
        if (vmAction.isNullOrEmpty()) return
        CoreApp.instance().funcDelegate.resolveUrl(ctx, vmAction)
    }
}
