/*
 * Contract for a screen that redraws its ad carousel; the list may be null.
 */
package ucux.mdl.common.ad

import ucux.entity.common.AD

/**
 * Screen showing a carousel of ads.
 */
interface ADPresenterView {
    fun renderNewAdList(list: List<AD>?)
}
