package ucux.mdl.personal.ui.entrance

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import ucux.mdl.personal.R

/**
 * 引导页数据:首尾为空白页(滑到时弹回),最后一张图片页显示开始按钮.
 */
class GuideViewModel : ViewModel() {

    class PageData(val isBlankView: Boolean, val showBtn: Boolean, val imageRes: Int)

    val pageDatas: List<PageData> = listOf(
            PageData(true, false, 0),
            PageData(false, false, R.drawable.entrance_guide_1),
            PageData(false, false, R.drawable.entrance_guide_2),
            PageData(false, true, R.drawable.entrance_guide_3),
            PageData(true, false, 0))

    /** 开始使用. */
    val onStartEvent = MutableLiveData<Any>()
}
