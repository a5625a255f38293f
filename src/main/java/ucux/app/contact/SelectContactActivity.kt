/*
 * Reads the selection scene from the launching intent and shows a plain screen titled by it. A
 * fixed fallback title is used when the extra is missing or is not a scene.
 */
package ucux.app.contact

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import ucux.app.entity.ContactScene
import ucux.core.ui.plainScreen

/**
 * Contact picker: extra_data is the selection scene.
 */
class SelectContactActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scene = intent.getSerializableExtra("extra_data") as? ContactScene
        plainScreen(scene?.Title ?: "选择联系人", scene?.Content?.Title)
    }
}
