package ucux.mdl.common.api

import android.os.Build
import halo.common.android.util.getVersionName
import org.json.JSONObject
import ucux.core.app.CoreApp
import ucux.lib.envir.AppConfigs
import ucux.mgr.cache.AppDataCache

/**
 * 设备与运行环境信息(JSON),随广告和启动配置请求发送.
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
