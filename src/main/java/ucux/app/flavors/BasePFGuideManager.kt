package ucux.app.flavors

import android.content.Context

/**
 * 各产品风味的功能引导,默认不显示引导.
 */
open class BasePFGuideManager(val ctx: Context) {
    open fun showIndexAppGuide() {}
    open fun showIndexContactGuide() {}
    open fun showIndexMessageGuide() {}
    open fun showHuiXueGuide() {}
    open fun showCreateGroupGuide() {}
    open fun showCircleGuide() {}
    open fun showWhiteListGuide() {}
}
