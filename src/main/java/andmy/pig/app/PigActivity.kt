package andmy.pig.app

import andmy.pig.mvvm.PigViewModel
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import easy.widget.StatusBarCompat
import java.lang.reflect.ParameterizedType

/**
 * MVVM activity base: creates the ViewModel from the type argument (the same instance fragments get via getActivityViewModel),
 * and lets visible fragments handle the back key first.
 */
abstract class PigActivity<VM : PigViewModel> : AppCompatActivity(), PigBackPressedHandler {

    lateinit var viewModel: VM
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(getViewModelClass())
        registerViewModelEvent()
    }

    /**
     * The first ViewModel type argument up the class chain, else PigViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun getViewModelClass(): Class<VM> {
        var type = javaClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType) {
                val arg = type.actualTypeArguments.firstOrNull()
                if (arg is Class<*> && PigViewModel::class.java.isAssignableFrom(arg)) return arg as Class<VM>
                type = (type.rawType as Class<*>).genericSuperclass
            } else {
                type = (type as? Class<*>)?.genericSuperclass
            }
        }
        return PigViewModel::class.java as Class<VM>
    }

    protected open fun registerViewModelEvent() {
        lifecycle.removeObserver(viewModel)
        lifecycle.addObserver(viewModel)
        viewModel.onBackPressedEvent.removeObservers(this)
        viewModel.onBackPressedEvent.observe(this, Observer { onBackPressed() })
    }

    /**
     * Transparent status bar with content drawn under it (fragments reserve it with their own fake_status_bar).
     */
    fun setStatusBarTransparentInFragment() {
        StatusBarCompat.setTransparentBarStyle(this)
    }

    /**
     * Dark status bar text.
     */
    fun setStatusBarLightMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Visible fragments, topmost first, may intercept the back key.
     */
    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        for (i in fragments.indices.reversed()) {
            val f = fragments[i]
            if (f is PigCacheableViewFragment && f.isAdded && !f.isHidden && f.onBackPressedIntercept(this)) return
        }
        super.onBackPressed()
    }

    override fun invokeDefaultBackPressed() {
        super.onBackPressed()
    }
}
