/*
 * Activity with two modes, chosen by a boolean extra that its two intent factories set or leave
 * out. The confirm button reads the typed text. It then either returns that text as RESULT_OK
 * extra_data or passes it to the app's funcDelegate.resolveUrl. The screen finishes in both cases.
 */
package ucux.core.ui.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.EditText
import ucux.core.app.CoreApp
import ucux.core.ui.addButton
import ucux.core.ui.plainScreen

/**
 * QR code scan (the code's content is typed here): in result mode returns it in extra_data, in run mode hands it to the app to open.
 */
class QRCodeScannerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = plainScreen("扫一扫")
        val input = EditText(this).also { layout.addView(it) }
        layout.addButton("确定") { onResult(input.text.toString()) }
    }

    private fun onResult(text: String) {
        // The extra defaults to false, so an intent from newExcuteIntent, or any intent without
        // the flag, takes the resolve branch.
        if (intent.getBooleanExtra(EXTRA_GET_RESULT, false)) {
            setResult(Activity.RESULT_OK, Intent().putExtra("extra_data", text))
        } else {
            CoreApp.instance().funcDelegate.resolveUrl(this, text)
        }
        finish()
    }

    companion object {
        private const val EXTRA_GET_RESULT = "extra_get_result"

        @JvmStatic
        fun newGetResultIntent(ctx: Context): Intent =
                Intent(ctx, QRCodeScannerActivity::class.java).putExtra(EXTRA_GET_RESULT, true)

        @JvmStatic
        fun newExcuteIntent(ctx: Context): Intent = Intent(ctx, QRCodeScannerActivity::class.java)
    }
}
