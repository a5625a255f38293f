package ucux.mdl.common.ad

import ucux.entity.common.AD

/**
 * 显示轮播广告的界面.
 */
interface ADPresenterView {
    fun renderNewAdList(list: List<AD>?)
}
