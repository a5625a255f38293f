/*
 * Fragment counterpart of the multi-state activity base, which also owns its view model. In
 * onCreate it resolves the view-model class from the generic superclass and binds it. It then
 * registers the view model as a lifecycle observer and subscribes to its multiStateActionEvent.
 * onDestroy undoes both registrations before the superclass teardown. Posted commands and direct
 * calls both end at getMultiStateView.
 */
package ucux.core.ui.base

import andmy.pig.mvvm.PigViewModel
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import halo.android.pig.ui.multistate.PigMultiState
import java.lang.reflect.ParameterizedType

abstract class BaseMultiStateFragment<VM : BaseMultiStateViewModel> : BaseFragment(), PigMultiState {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected open lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化ViewModel
        initViewModel()
    }

    override fun onDestroy() {
        // Failures while unregistering, such as viewModel never having been set, are printed and
        // ignored so that super.onDestroy still runs.
        try {
            lifecycle.removeObserver(viewModel)
            //解除多状态事件
            viewModel.multiStateActionEvent.removeObserver(getMultiStateActionObserver())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }


    private fun initViewModel() {
        //初始化ViewModel
        viewModel = bindFragmentViewModel<VM>(getViewModelClass())
        //注册ViewModel事件
        registerViewModelEvent()
    }

    /**
     * Reads VM from the first type argument of the nearest parameterized superclass, e.g. FooFragment :
     * BaseMultiStateFragment<FooViewModel> gives FooViewModel, and so does BarFragment : FooFragment();
     * with none it falls back to PigViewModel.
     */
    protected open fun getViewModelClass(): Class<VM> {
        //获取泛型中的Class对象，并强转
        var type = javaClass.genericSuperclass
        // Non-generic intermediate classes are skipped until a parameterized superclass appears,
        // or until the chain ends in null past Object.
        while (type is Class<*>) type = type.genericSuperclass
        return (type as? ParameterizedType)?.run {
            actualTypeArguments[0] as Class<VM>
        } ?: PigViewModel::class.java as Class<VM>
    }

    protected open fun registerViewModelEvent() {
        //绑定生命周期
        lifecycle.removeObserver(viewModel)
        lifecycle.addObserver(viewModel)
        //绑定多状态事件
        viewModel.multiStateActionEvent.removeObserver(getMultiStateActionObserver())
        viewModel.multiStateActionEvent.observe(this, getMultiStateActionObserver())
    }


    protected abstract fun getMultiStateView(): PigMultiState
    /**
     * Runs each posted command on the current multi-state view; a null value is ignored.
     */
    private val multiStateActionObserver = Observer<(PigMultiState) -> Unit> { it?.invoke(getMultiStateView()) }

    protected open fun getMultiStateActionObserver(): Observer<(PigMultiState) -> Unit> = multiStateActionObserver

    override fun showMultiStateLoading() = getMultiStateView().showMultiStateLoading()

    override fun hideMultiStateLoading() = getMultiStateView().hideMultiStateLoading()

    override fun showMultiStateText(text: String) = getMultiStateView().showMultiStateText(text)

    override fun showMultiStateText(text: String, onClick: ((View) -> Unit)?) =
            getMultiStateView().showMultiStateText(text, onClick)

    override fun hideMultiState() = getMultiStateView().hideMultiState()
}
