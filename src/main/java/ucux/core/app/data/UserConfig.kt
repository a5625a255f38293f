package ucux.core.app.data

import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.UserCache

/**
 * Config of the logged-in user.
 */
object UserConfig {

    /** The current user's SharedPreferences file name, as in UserCache. */
    @JvmStatic
    fun getCurrentUserPreferencesFileName(): String = UserCache.getFileName(AppDataCache.instance().getUID())
}
