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
 * MVVM的Activity基类:按泛型参数创建ViewModel(与片段getActivityViewModel取得的是同一实例),
 * 并把返回键先交给显示中的片段处理.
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
     * 取继承链上第一个ViewModel类型的泛型参数,没有则为PigViewModel.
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
     * 状态栏透明,内容延伸到状态栏下(由片段自己的fake_status_bar占位).
     */
    fun setStatusBarTransparentInFragment() {
        StatusBarCompat.setTransparentBarStyle(this)
    }

    /**
     * 状态栏使用深色文字.
     */
    fun setStatusBarLightMode() {
        if (Build.VERSION.SDK_INT >= 23) {
            val decor = window.decorView
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * 从最上层开始,显示中的片段可拦截返回键.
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
