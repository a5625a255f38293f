/*
 * Builds its content in code as a vertical column with the config's title and url and two buttons.
 * The first button sends the content through the system share chooser and the second copies the
 * url to the clipboard; both close the dialog.
 */
package ucux.app.views.share

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import halo.common.android.util.copyToClipboard
import halo.common.android.util.dip
import ucux.frame.delegate.ShareConfig
import ucux.frame.util.AppUtil
import java.io.File

/**
 * Share dialog: shows the shared content; can send it to other apps or copy the link.
 */
class ShareDialog(context: Context, private val config: ShareConfig) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("分享")
        val padding = dip(context, 16)
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = config.title })
            addView(TextView(context).apply { text = config.url })
            addView(Button(context).apply {
                text = "发送给朋友"
                setOnClickListener { sendToApp() }
            })
            addView(Button(context).apply {
                text = "复制链接"
                setOnClickListener {
                    copyToClipboard(context, config.url)
                    AppUtil.showToast(context, "已复制.")
                    dismiss()
                }
            })
        }
        setContentView(layout)
    }

    private fun sendToApp() {
        val intent = Intent(Intent.ACTION_SEND)
        val image = config.imagePath
        // A non-empty imagePath makes the share an image stream of that local file; otherwise it
        // is plain text.
        if (!image.isNullOrEmpty()) {
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(image)))
        } else {
            intent.type = "text/plain"
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, config.title)
        // A null title or url is dropped, so the text is both joined by a newline, whichever one
        // exists, or empty when both are null.
        intent.putExtra(Intent.EXTRA_TEXT, listOfNotNull(config.title, config.url).joinToString("\n"))
        context.startActivity(Intent.createChooser(intent, "分享到"))
        dismiss()
    }
}
