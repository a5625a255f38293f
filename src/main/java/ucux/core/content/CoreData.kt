/*
 * Returns the app and device UUIDs from PigData, keyed on the CoreApp instance, which must be
 * available first.
 */
package ucux.core.content

import halo.android.pig.content.PigData

import ucux.core.app.CoreApp

object CoreData {

    @JvmStatic
    fun getAppUUID(): String {
        return PigData.getAppUUID(CoreApp.instance())
    }

    @JvmStatic
    fun getDeviceUUID(): String {
        return PigData.getDeviceUUID(CoreApp.instance())
    }

}
