/*
 * Base of the per-flavour guide hooks. Every method is an empty open function, so a subclass
 * overrides only the guides its flavour shows.
 */
package ucux.app.flavors

import android.content.Context

/**
 * Feature guides of each product flavour; none shown by default.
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
