// Stand-in for the statistics SDK session (the SDK is a host service that can't run here):
// it only records that the app became active.
package ucux.frame.manager.mta

import android.content.Context
import ucux.frame.app.printDebug

/**
 * Records app activation as a debug log line tagged MtaManager that names the caller's context
 * class; nothing is logged outside debug mode.
 */
object MtaManager {

    /** Stats: app activated. */
    @JvmStatic
    fun active(ctx: Context) = printDebug("active: " + ctx.javaClass.simpleName, "MtaManager")
}
