/*
 * Groups the cleanup steps used on logout and cache clearing. Data holds the local clears: image
 * caches, files, chat history, login session and saved login. Components holds the outside
 * services: server token, push, API client, notifications, modules and chat login. The suspend
 * functions switch to IO for disk and network work and to Main for the image memory cache.
 */
package ucux.app

import andmy.core.content.PigStorage
import android.content.Context
import android.support.v4.app.NotificationManagerCompat
import com.easemob.EMCallBack
import com.easemob.chat.EMChatManager
import halo.common.util.deleteAll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ucux.app.info.fileshare.utils.FileShareUtil
import ucux.core.app.CoreApp
import ucux.core.content.net.client.ApiClient
import ucux.core.integration.imageloader.v2.ImageLoader
import ucux.frame.api.BaseApi
import ucux.frame.app.printDebug
import ucux.mdl.lifecycle.MdlLifeCycleManager
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.PBCache

/**
 * What is cleared on logout and cache clearing.
 */
object Contents {

    object Data {

        fun log(msg: String) = printDebug(msg, "Contents")

        /** Clears all caches: database, images, files and chat history. */
        suspend fun clearAllCacheAsync() {
            // The memory cache is cleared on Main first; then AppBiz.clearAllData runs on IO, in
            // that order since each call suspends until done.
            clearImageMemoryCacheAsync()
            withContext(Dispatchers.IO) { AppBiz.clearAllData() }
        }

        suspend fun clearFileCacheAsync() = withContext(Dispatchers.IO) {
            FileShareUtil.deleteFileCache(CoreApp.instance())
            // The result is deleteAll's Boolean for the PigStorage cache folder; false means part
            // of it was left.
            PigStorage.getCacheDirectory().deleteAll()
        }

        suspend fun clearIMCacheAsync() = withContext(Dispatchers.IO) {
            EMChatManager.getInstance().deleteAllConversation()
        }

        suspend fun clearImageMemoryCacheAsync() = withContext(Dispatchers.Main) {
            ImageLoader.getLoadEngine().clearMemoryCache(CoreApp.instance())
        }

        suspend fun clearImageDiskCacheAsync() = withContext(Dispatchers.IO) {
            ImageLoader.getLoadEngine().clearDiskCache(CoreApp.instance())
        }

        /** Clears the login session in memory. */
        fun clearAppDataCache() = AppDataCache.instance().logout()

        /** Clears the last login record; with [clearPwd] also the saved password. */
        fun clearUserLoginCache(clearPwd: Boolean) = PBCache.logout(clearPwd)
    }

    object Components {

        /** Tells the server to revoke the current token (before the session is cleared); network errors are only logged. */
        suspend fun logoutServerTokenAsync() = withContext(Dispatchers.IO) {
            try {
                // toBlocking().first() waits on the IO thread for the first reply. Any exception
                // is only printed so logout can go on, and the function then returns Unit instead
                // of the reply.
                BaseApi.logout().toBlocking().first()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /** Unbinds push. */
        fun logoutPush(ctx: Context) = PBCache.setPushToken("")

        /** Rebuilds the API client (after the environment or token changes). */
        fun clearApi() = ApiClient.setClientInvalidate()

        /** Clears unread badges. */
        fun resetUnread() = NotificationManagerCompat.from(CoreApp.instance()).cancelAll()

        fun logoutModule(ctx: Context) = MdlLifeCycleManager.onLogout(ctx)

        /** Logs out of instant messaging. */
        fun logoutEM(ctx: Context, callBack: EMCallBack) = EMChatManager.getInstance().logout(callBack)
    }
}
