package andmy.pig.app

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 缓存内容视图的片段:视图只创建和初始化一次(onCreateContentView + initViews),
 * 片段视图重建时(如回退栈)复用.
 */
abstract class PigCacheableViewFragment : Fragment() {

    private var mContentView: View? = null
    private var mViewInitialized = false

    protected abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    protected open fun initViews(view: View, savedInstanceState: Bundle?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val cached = mContentView
        if (cached != null) {
            (cached.parent as? ViewGroup)?.removeView(cached)
            return cached
        }
        return onCreateContentView(inflater, container, savedInstanceState).also { mContentView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!mViewInitialized) {
            mViewInitialized = true
            initViews(view, savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mContentView = null
        mViewInitialized = false
    }

    /**
     * 宿主Activity范围的ViewModel,与PigActivity.viewModel同一实例.
     */
    fun <T : ViewModel> getActivityViewModel(cls: Class<T>): T = ViewModelProviders.of(requireActivity()).get(cls)

    /**
     * 本片段范围的ViewModel.
     */
    fun <T : ViewModel> bindFragmentViewModel(cls: Class<T>): T = ViewModelProviders.of(this).get(cls)

    /**
     * 返回键拦截,返回true表示已处理.
     */
    open fun onBackPressedIntercept(handler: PigBackPressedHandler): Boolean = false

    fun getExtraString(key: String): String? = arguments?.getString(key)

    fun getExtraInt(key: String, def: Int): Int = arguments?.getInt(key, def) ?: def

    fun getExtraBoolean(key: String): Boolean = arguments?.getBoolean(key) ?: false
}
