/*
 * Tells which flavor is running by comparing the flavor's cloud id with the ProductFlavorKt
 * constants.
 */
package ucux.lib.config

import ucux.lib.LibApp

object ProductFlavor {
    fun isYgxy(): Boolean = LibApp.instance().pfConfigs.appCloudId == CLOUD_ID_YGXY

    fun isGSXY(): Boolean = LibApp.instance().pfConfigs.appCloudId == CLOUD_ID_GSXY

    fun isScreenCastSupport(): Boolean = !isYgxy()
}
