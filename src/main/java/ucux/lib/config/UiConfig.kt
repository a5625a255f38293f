/*
 * Holds UI defaults, some of which depend on the running flavor.
 */
package ucux.lib.config

import android.view.ViewGroup
import ucux.lib.LibApp
import ucux.lib.R
import ucux.lib.envir.ProductFlavorConfig

object UiConfig {

    private val pfConfigs: ProductFlavorConfig
        get() = LibApp.instance().pfConfigs

    /**
     * Settable at runtime, and Java code can reach it as a plain static field.
     */
    @JvmField
    var imagePlaceHolder: Int = R.drawable.ph_img_loading

    @JvmStatic
    val gridImageItemRadio: Float by lazy { 1f }
    /**
     * Computed once, on first read. YGXY gets MATCH_PARENT, and every other flavor gets three
     * quarters of the screen width after integer division, so 1081 px gives 1081/4 = 270, then
     * 270*3 = 810.
     */
    val gridImageWidth: Int by lazy {
        when (pfConfigs.appCloudId) {
            CLOUD_ID_YGXY ->
                ViewGroup.LayoutParams.MATCH_PARENT
            else ->
                LibApp.instance().resources.displayMetrics.widthPixels / 4 * 3
        }
    }
}
