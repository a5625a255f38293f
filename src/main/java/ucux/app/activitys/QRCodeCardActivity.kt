/*
 * Displays a card passed as a Serializable VCardContent, together with an avatar string and a card
 * type. startQRCodeActivity is the matching launcher: it writes the same three extras that
 * onCreate reads back.
 */
package ucux.app.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import ucux.core.ui.plainScreen
import ucux.entity.content.VCardContent

/**
 * QR code card: extra_data is the card, extra_string the avatar image, extra_type the card type.
 */
class QRCodeCardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if extra_data is missing or of another type, so this screen must be
        // started with a card.
        val card = intent.getSerializableExtra("extra_data") as VCardContent
        plainScreen(card.Title.orEmpty(), card.Desc, card.Url, intent.getStringExtra("extra_string"),
                intent.getStringExtra("extra_type"))
    }

    companion object {
        /**
         * Generates a three-argument overload for Java callers, and that overload leaves the type
         * null.
         */
        @JvmOverloads
        fun startQRCodeActivity(ctx: Context, card: VCardContent, image: String?, type: String? = null) {
            ctx.startActivity(Intent(ctx, QRCodeCardActivity::class.java)
                    .putExtra("extra_data", card)
                    .putExtra("extra_string", image)
                    .putExtra("extra_type", type))
        }
    }
}
