package andmy.pig.app

import andmy.pig.mvvm.PigViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

/**
 * Activity hosting any fragment: the fragment class name and arguments come in the Intent.
 */
open class PigContainerActivity : PigActivity<PigViewModel>() {

    companion object {
        private const val EXTRA_FRAGMENT_NAME = "extra_fragment_name"
        private const val EXTRA_FRAGMENT_ARGS = "extra_fragment_args"
        private const val EXTRA_TRANSPARENT_BAR = "extra_transparent_bar"
        private const val EXTRA_LIGHT_MODE = "extra_light_mode"

        @JvmStatic
        fun newIntent(ctx: Context, cls: Class<out Fragment>, args: Bundle?): Intent =
                Builder(ctx, cls).setFragmentArgument(args).build()
    }

    class Builder(private val ctx: Context, private val cls: Class<out Fragment>) {
        private var args: Bundle? = null
        private var transparentBar = false
        private var lightMode = false

        fun setFragmentArgument(args: Bundle?) = apply { this.args = args }

        fun setTransparentBar() = apply { transparentBar = true }

        fun setLightMode(lightMode: Boolean) = apply { this.lightMode = lightMode }

        fun build(): Intent = Intent(ctx, PigContainerActivity::class.java)
                .putExtra(EXTRA_FRAGMENT_NAME, cls.name)
                .putExtra(EXTRA_FRAGMENT_ARGS, args)
                .putExtra(EXTRA_TRANSPARENT_BAR, transparentBar)
                .putExtra(EXTRA_LIGHT_MODE, lightMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra(EXTRA_TRANSPARENT_BAR, false)) setStatusBarTransparentInFragment()
        if (intent.getBooleanExtra(EXTRA_LIGHT_MODE, false)) setStatusBarLightMode()
        if (savedInstanceState == null) {
            val fragment = Fragment.instantiate(this, intent.getStringExtra(EXTRA_FRAGMENT_NAME)!!,
                    intent.getBundleExtra(EXTRA_FRAGMENT_ARGS))
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }
}
