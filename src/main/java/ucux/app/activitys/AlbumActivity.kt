/*
 * Shows a plain screen that echoes the cmid query parameter of the launching link.
 */
package ucux.app.activitys

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import ucux.core.ui.plainScreen

/**
 * Album: opened by the in-app link album?cmid=.
 */
class AlbumActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no intent data or no cmid the safe call yields null, and the text reads "cmid:
        // null".
        plainScreen("相册", "cmid: " + intent.data?.getQueryParameter("cmid"))
    }
}
