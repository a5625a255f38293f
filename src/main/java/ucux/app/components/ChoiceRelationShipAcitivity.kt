/*
 * Shows a plain screen with a fixed title, with no other content and no result.
 */
package ucux.app.components

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import ucux.core.ui.plainScreen

/**
 * Choose a relationship.
 */
class ChoiceRelationShipAcitivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        plainScreen("选择关系")
    }
}
