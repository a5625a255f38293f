package ucux.frame.delegate

import android.content.Context
import ucux.core.app.CoreFuncDelegate

/**
 * Function delegate implemented by the app layer.
 */
interface IUxDelegate : CoreFuncDelegate {

    /** Handles the content of a scanned QR code. */
    fun handleQRResult(ctx: Context?, url: String)

    /** Opens the url in the in-app browser. */
    fun runInnerBrowser(ctx: Context, url: String)
}
