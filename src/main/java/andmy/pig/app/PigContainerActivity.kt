package andmy.pig.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

/**
 * 承载任意fragment的界面:fragment类名与参数由intent传入.
 */
open class PigContainerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = Fragment.instantiate(this, intent.getStringExtra(EXTRA_FRAGMENT_CLASS),
                    intent.getBundleExtra(EXTRA_FRAGMENT_ARGS))
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        private const val EXTRA_FRAGMENT_CLASS = "extra_fragment_class"
        private const val EXTRA_FRAGMENT_ARGS = "extra_fragment_args"

        @JvmStatic
        fun newIntent(ctx: Context, fragmentClass: Class<out Fragment>, args: Bundle?): Intent =
                Intent(ctx, PigContainerActivity::class.java)
                        .putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.name)
                        .putExtra(EXTRA_FRAGMENT_ARGS, args)
    }
}
