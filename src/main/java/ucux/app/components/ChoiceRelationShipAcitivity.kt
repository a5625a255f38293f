package ucux.app.components

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import ucux.core.ui.plainScreen

/**
 * 选择关系.
 */
class ChoiceRelationShipAcitivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        plainScreen("选择关系")
    }
}
