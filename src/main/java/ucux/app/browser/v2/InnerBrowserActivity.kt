/*
 * Hosts one InnerBrowserFragment, built from an InnerBrowserEntity and a home-tab flag that
 * newIntent packs into intent extras. onCreate adds the fragment under a fixed tag only if none is
 * already registered. Every later lookup (new intents, back presses) finds it again through that
 * tag. Orientation changes switch the window between a themed status bar and a transparent
 * fullscreen one.
 */
package ucux.app.browser.v2

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import easy.widget.StatusBarCompat

import kotmy.orDefault

import me.jessyan.autosize.internal.CancelAdapt

import ucux.app.R
import ucux.app.entity.InnerBrowserEntity
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.frame.util.AppUtil

class InnerBrowserActivity : BaseActivityWithSkin(), CancelAdapt {

    /**
     * Assigned in onCreate from "extra_data" and replaced by onNewIntent; as a lateinit, reading
     * it before onCreate assigns it throws.
     */
    lateinit var mData: InnerBrowserEntity
    /**
     * The true default only applies when the extra is absent; newIntent always writes the extra,
     * defaulting to false.
     */
    var mIsHomeTabType = true

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            this.isActivityStartAnimEnable = false
            super.onCreate(savedInstanceState)
            setContentView(R.layout.share_layout_only_group_item)
            applyThemeColorStatusBar()

            mData = intent.getParcelableExtra("extra_data")
            mIsHomeTabType = intent.getBooleanExtra("extra_boolean", true)

            // After recreation the fragment manager already holds the restored fragment, so this
            // check keeps a second copy from being stacked on top.
            if (getBrowserFragment() == null) {
                val fragment = InnerBrowserFragment.newInstance(mData, mIsHomeTabType)
                supportFragmentManager.beginTransaction().apply {
                    add(R.id.guidContent, fragment, BROWSER_FRAGMENT_TAG)
                    commit()
                }
            }
        } catch (ex: Exception) {
            // Any setup failure, including a missing or unreadable extra, is handed to
            // AppUtil.onActivityLoadError.
            ex.printStackTrace()
            AppUtil.onActivityLoadError(this, ex)
        }
    }

    private fun getBrowserFragment(): InnerBrowserFragment? {
        val fragment = supportFragmentManager.findFragmentByTag(BROWSER_FRAGMENT_TAG)
        // Yields null both when nothing carries the tag and when the tagged fragment is of another
        // type.
        return if (fragment is InnerBrowserFragment) fragment else null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            // Only intents whose "extra_type" is -1 replace the data; a missing type reads as 0
            // and is ignored, as is a missing entity.
            if (intent.getIntExtra("extra_type", 0) == TYPE_SERVER_MAINTAIN) {
                val data = intent.getParcelableExtra<InnerBrowserEntity>("extra_data")
                if (data != null) {
                    mData = data
                    getBrowserFragment()?.apply {
                        this.resetData(data)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onSkinChanged() {
        applyThemeColorStatusBar()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Only portrait and landscape are handled; any other orientation value leaves the
            // window unchanged.
            when(newConfig.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    applyThemeColorStatusBar()
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    // The getColor overload taking a Theme exists from API 23 (M); older devices
                    // use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        StatusBarCompat.setStatusBarColor(this, resources.getColor(android.R.color.transparent, this.theme))
                    } else {
                        StatusBarCompat.setStatusBarColor(this, resources.getColor(android.R.color.transparent))
                    }
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onBackPressed() {
        val browser = getBrowserFragment()
        // If the fragment claims the back press, it handles it and the activity stays; otherwise
        // normal back handling finishes the activity.
        if(browser?.interceptBackPressed().orDefault()){
            browser?.onBackPressed()
            return
        }
        super.onBackPressed()
    }

    companion object {

        private const val BROWSER_FRAGMENT_TAG = "BROWSER_FRAGMENT_TAG"
        /**
         * Equals -1 and is the only "extra_type" value onNewIntent acts on.
         */
        val TYPE_SERVER_MAINTAIN = -0x01

        fun newIntent(ctx: Context, data: InnerBrowserEntity, isHomeTabType: Boolean = false): Intent {
            val intent = Intent(ctx, InnerBrowserActivity::class.java)
            intent.putExtra("extra_data", data)
            intent.putExtra("extra_boolean", isHomeTabType)
            return intent
        }

        fun newIntent(ctx: Context, data: String, isHomeTabType: Boolean = false): Intent {
            val intent = Intent(ctx, InnerBrowserActivity::class.java)
            // Wraps the plain string in an InnerBrowserEntity so onCreate can always read the
            // extra as a parcelable entity.
            intent.putExtra("extra_data", InnerBrowserEntity(data))
            intent.putExtra("extra_boolean", isHomeTabType)
            return intent
        }

    }

}
