/*
 * Serialises the DevType, DevModel, OSVer, AppVer and AppEnv keys into a compact JSON object
 * string for the devEnvInfo query parameters. The string is built fresh on every call.
 */
package ucux.mdl.common.api

import android.os.Build
import halo.common.android.util.getVersionName
import org.json.JSONObject
import ucux.core.app.CoreApp
import ucux.lib.envir.AppConfigs
import ucux.mgr.cache.AppDataCache

/**
 * Device and runtime info (JSON), sent with ad and startup config requests.
 */
fun createDeviceAndEnvInfoJson(): String {
    val ctx = CoreApp.instance()
    return JSONObject()
            .put("DevType", AppConfigs.DEVICE_TYPE)
            .put("DevModel", Build.MODEL)
            .put("OSVer", Build.VERSION.RELEASE)
            .put("AppVer", getVersionName(ctx))
            .put("AppEnv", AppDataCache.instance().appEnvType)
            .toString()
}
