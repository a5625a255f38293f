package ucux.core.app.data

import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.UserCache

/**
 * 当前登录用户的配置.
 */
object UserConfig {

    /** 当前用户的SharedPreferences文件名,与UserCache一致. */
    @JvmStatic
    fun getCurrentUserPreferencesFileName(): String = UserCache.getFileName(AppDataCache.instance().getUID())
}
