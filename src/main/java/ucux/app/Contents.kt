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
 * 注销与清除缓存时的各项内容.
 */
object Contents {

    object Data {

        fun log(msg: String) = printDebug(msg, "Contents")

        /** 清除所有缓存:数据库、图片、文件与聊天记录. */
        suspend fun clearAllCacheAsync() {
            clearImageMemoryCacheAsync()
            withContext(Dispatchers.IO) { AppBiz.clearAllData() }
        }

        suspend fun clearFileCacheAsync() = withContext(Dispatchers.IO) {
            FileShareUtil.deleteFileCache(CoreApp.instance())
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

        /** 清除内存中的登录会话. */
        fun clearAppDataCache() = AppDataCache.instance().logout()

        /** 清除上次登录记录,[clearPwd]时同时清除保存的密码. */
        fun clearUserLoginCache(clearPwd: Boolean) = PBCache.logout(clearPwd)
    }

    object Components {

        /** 通知服务器注销当前令牌(在清除会话之前完成);网络错误只记录. */
        suspend fun logoutServerTokenAsync() = withContext(Dispatchers.IO) {
            try {
                BaseApi.logout().toBlocking().first()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /** 解除推送绑定. */
        fun logoutPush(ctx: Context) = PBCache.setPushToken("")

        /** 重建接口客户端(环境或令牌变化后). */
        fun clearApi() = ApiClient.setClientInvalidate()

        /** 清除未读提醒. */
        fun resetUnread() = NotificationManagerCompat.from(CoreApp.instance()).cancelAll()

        fun logoutModule(ctx: Context) = MdlLifeCycleManager.onLogout(ctx)

        /** 退出即时通讯. */
        fun logoutEM(ctx: Context, callBack: EMCallBack) = EMChatManager.getInstance().logout(callBack)
    }
}
