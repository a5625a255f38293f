package ucux.app.activitys

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import ucux.core.ui.plainScreen

/**
 * 号码界面:extra_title为类型,extra_boolean表示是否为用户号.
 */
class NumberCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isUserCode = intent.getBooleanExtra("extra_boolean", false)
        plainScreen(intent.getStringExtra("extra_title").orEmpty(), if (isUserCode) "用户号" else "号码")
    }
}
