package andmy.pig.app

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Fragment that caches its content view: the view is created and set up once (onCreateContentView + initViews)
 * and reused when the fragment's view is recreated (e.g. from the back stack).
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
     * ViewModel scoped to the host activity, the same instance as PigActivity.viewModel.
     */
    fun <T : ViewModel> getActivityViewModel(cls: Class<T>): T = ViewModelProviders.of(requireActivity()).get(cls)

    /**
     * ViewModel scoped to this fragment.
     */
    fun <T : ViewModel> bindFragmentViewModel(cls: Class<T>): T = ViewModelProviders.of(this).get(cls)

    /**
     * Back key interception; returns true when handled.
     */
    open fun onBackPressedIntercept(handler: PigBackPressedHandler): Boolean = false

    fun getExtraString(key: String): String? = arguments?.getString(key)

    fun getExtraInt(key: String, def: Int): Int = arguments?.getInt(key, def) ?: def

    fun getExtraBoolean(key: String): Boolean = arguments?.getBoolean(key) ?: false
}
