/*
 * Holds the guide pager's fixed page list and the start event that the screen observes.
 */
package ucux.mdl.personal.ui.entrance

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import ucux.mdl.personal.R

/**
 * Guide page data: first and last are blank pages (bounce back when reached); the last image page shows the start button.
 */
class GuideViewModel : ViewModel() {

    class PageData(val isBlankView: Boolean, val showBtn: Boolean, val imageRes: Int)

    /**
     * Five pages: indices 0 and 4 are blank with imageRes 0, indices 1 to 3 show images, and only
     * index 3 shows the button.
     */
    val pageDatas: List<PageData> = listOf(
            PageData(true, false, 0),
            PageData(false, false, R.drawable.entrance_guide_1),
            PageData(false, false, R.drawable.entrance_guide_2),
            PageData(false, true, R.drawable.entrance_guide_3),
            PageData(true, false, 0))

    /** Start using. */
    val onStartEvent = MutableLiveData<Any>()
}
