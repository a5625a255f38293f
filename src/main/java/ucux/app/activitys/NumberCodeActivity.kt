/*
 * Shows a plain screen titled by extra_title, with one of two fixed labels chosen by
 * extra_boolean.
 */
package ucux.app.activitys

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import ucux.core.ui.plainScreen

/**
 * Number screen: extra_title is the type, extra_boolean whether it is a user number.
 */
class NumberCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing flag counts as false and gives the non-user label; a missing title becomes an
        // empty string.
        val isUserCode = intent.getBooleanExtra("extra_boolean", false)
        plainScreen(intent.getStringExtra("extra_title").orEmpty(), if (isUserCode) "用户号" else "号码")
    }
}
