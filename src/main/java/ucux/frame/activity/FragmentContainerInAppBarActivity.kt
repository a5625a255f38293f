/*
 * Hosts any Fragment class under a title bar. newIntent packs the title and the fragment's class
 * name into extras, and onCreate reads them back to set the title and to instantiate the fragment
 * by name. The back button only finishes the activity.
 */
package ucux.frame.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.TextView
import ucux.app.R
import ucux.frame.activity.base.BaseActivityWithSkin

/**
 * Fragment container with a title bar: the title and fragment class come in the Intent.
 */
class FragmentContainerInAppBarActivity : BaseActivityWithSkin() {

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_FRAGMENT_NAME = "extra_fragment_name"

        @JvmStatic
        fun newIntent(ctx: Context, title: String, cls: Class<out Fragment>): Intent =
                Intent(ctx, FragmentContainerInAppBarActivity::class.java)
                        .putExtra(EXTRA_TITLE, title)
                        .putExtra(EXTRA_FRAGMENT_NAME, cls.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container_in_app_bar)
        applyThemeColorStatusBar()
        findViewById<TextView>(R.id.navTitle).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<android.view.View>(R.id.navBack).setOnClickListener { finish() }
        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            // Throws NullPointerException if the Intent lacks the class name, so start this screen
            // through newIntent.
            val fragment = Fragment.instantiate(this, intent.getStringExtra(EXTRA_FRAGMENT_NAME)!!)
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
        }
    }
}
