/*
 * Shows one ad full screen: onCreate loads the ad picture into the image view and wires two clicks
 * to the listener. Clicking the image opens the ad url when it has one and reports whether it did,
 * while clicking close only reports. Neither handler dismisses the dialog, so the listener must do
 * it.
 */
package ucux.mdl.common.ad

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import ucux.core.app.CoreApp
import ucux.entity.common.AD
import ucux.mdl.common.R

/**
 * Launch ad: shows the ad image, opens the ad link on click, can be closed.
 */
class ADDialog(context: Context, val ad: AD, private val listener: ADDialogListener)
    : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    interface ADDialogListener {
        fun onADCloseListener(parent: ADDialog)
        /** [isHandle] is true when the ad link was opened. */
        fun onADClickListener(parent: ADDialog, isHandle: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ad_dialog)
        val image = findViewById<ImageView>(R.id.adImage)
        Glide.with(context).load(ad.pic).into(image)
        image.setOnClickListener {
            val url = ad.url
            if (url.isNullOrEmpty()) {
                listener.onADClickListener(this, false)
            } else {
                CoreApp.instance().funcDelegate.resolveUrl(context, url)
                listener.onADClickListener(this, true)
            }
        }
        findViewById<View>(R.id.adClose).setOnClickListener { listener.onADCloseListener(this) }
    }
}
