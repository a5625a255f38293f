/*
 * Logs the user out in a fixed order: it revokes the server token, tears down push, API state,
 * unread counts, cached data and modules, then suspends until the chat SDK reports logout success
 * or failure. logoutAndLogin runs that sequence and then opens the login screen. Java callers
 * reach it through a main-thread launch. clearAllData separately wipes local chat conversations,
 * the image disk cache, every database table and the file caches.
 */
package ucux.app

import andmy.core.content.PigStorage
import android.content.Context
import android.support.annotation.WorkerThread
import com.easemob.chat.EMChatManager
import halo.common.util.deleteAll
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import ucux.app.hxchat.LiteEMCallBack
import ucux.app.info.fileshare.utils.FileShareUtil
import ucux.core.app.CoreApp
import ucux.core.integration.imageloader.v2.ImageLoader
import ucux.entity.dao.DaoMaster
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.UserCache
import ucux.mgr.db.DBManager

object AppBiz {
    @JvmStatic
    fun logoutAndLoginJava(ctx: Context, clearPwd: Boolean) {
        MainScope().launch {
            logoutAndLogin(ctx, clearPwd)
        }
    }

    @JvmStatic
    suspend fun logout(ctx: Context, clearPwd: Boolean): Deferred<Unit> = coroutineScope {
        supervisorScope {
            async(Dispatchers.Main) {
                try {
                    Contents.Data.log("解除组件绑定开始")
                    // This sits outside the inner try, so a failure here skips all the local
                    // teardown below, but the chat logout still runs.
                    Contents.Components.logoutServerTokenAsync()
                    //注销
                    try {
                        // A throw at any step skips the steps after it; the catch only prints the
                        // stack trace.
                        Contents.Components.logoutPush(ctx)
                        Contents.Components.clearApi()
                        Contents.Components.resetUnread()
                        Contents.Data.clearAppDataCache()
                        Contents.Data.clearUserLoginCache(clearPwd)
                        Contents.Components.logoutModule(ctx)
                        Contents.Data.log("解除组件绑定结束")
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                Contents.Data.log("解除组件环信开始")
                // Wait for the EM logout callback, success or failure
                suspendCoroutine<Unit> { continuation ->
                    Contents.Components.logoutEM(ctx, object : LiteEMCallBack() {
                        override fun onSuccess() {
                            Contents.Data.log("解除组件环信成功")
                            continuation.resume(Unit)
                        }

                        override fun onError(code: Int, message: String?) {
                            Contents.Data.log("解除组件环信失败 code=$code message=$message")
                            continuation.resume(Unit)
                        }
                    })
                }
                Contents.Data.log("注销完成")
            }
        }
    }

    @JvmStatic
    suspend fun logoutAndLogin(ctx: Context, clearPwd: Boolean): Deferred<Unit> = coroutineScope {
        supervisorScope {
            async(Dispatchers.Main) {
                // Because logout returns only after its work ends, startLogin runs after the
                // teardown and the chat callback.
                logout(ctx, clearPwd)
                App.instance().startLogin()
                Contents.Data.log("重新登录")
            }
        }
    }

    fun clearAllImageCache() {
    }

    fun logoutData(clearPwd: Boolean = false, next: () -> Unit) {
    }

    internal fun logoutData(ctx: Context, clearPwd: Boolean) {
        // These are the same data-clearing steps logout performs, without push, API, module or
        // chat teardown.
        Contents.Components.resetUnread()
        Contents.Data.clearAppDataCache()
        Contents.Data.clearUserLoginCache(clearPwd)
    }

    /**
     * This runs disk and database deletions, so it belongs on a worker thread.
     */
    @WorkerThread
    fun clearAllData() {
        val app = CoreApp.instance()
        //清空环信
        EMChatManager.getInstance().deleteAllConversation()
        //清除图片
        ImageLoader.getLoadEngine().clearDiskCache(app)
        AppDataCache.instance().uid.run {
            UserCache.setFirstLoadValue(this, true)
        }
        AppDataCache.instance().uid.run {
            UserCache.setUserBookFirstUploadFlag(this, true)
        }
        DBManager.instance()
                .run {
                    daoMaster
                }
                .run {
                    // Every table is dropped with ifExists true, so missing tables don't fail.
                    // They are then recreated with ifNotExists false, which is safe because none
                    // remain.
                    DaoMaster.dropAllTables(database, true)
                }
        DBManager.instance().run {
            daoMaster.run {
                DaoMaster.createAllTables(database, false)
            }
        }
        //清除本地的新的文件缓存
        PigStorage.getCacheDirectory().deleteAll()
        //清空文件缓存
        FileShareUtil.deleteFileCache(app)
    }
}
