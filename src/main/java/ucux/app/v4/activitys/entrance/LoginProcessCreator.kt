/*
 * Builds the data-sync jobs that run after login and records how many there are in
 * TOTAL_TASK_COUNT. Each job is converted to an Observable<Boolean> through SuccessOrNot, so the
 * caller can handle them all the same way. prepareLoginTasks puts together fifteen jobs and adds
 * one more at the front for the Ygxy product flavor. The helper creators wrap sync observables
 * from the biz classes and map their items to true.
 */
package ucux.app.v4.activitys.entrance

import rx.Observable
import rx.schedulers.Schedulers
import ucux.app.biz.SubAppBiz
import ucux.app.biz.UserBiz
import ucux.app.v4.activitys.home.tab.TabManager
import ucux.app.v4.activitys.user.UserSettingBiz
import ucux.frame.api.OtherApi
import ucux.frame.api.PublicApi
import ucux.frame.api.SnsApi
import ucux.frame.biz.AppSdBiz
import ucux.frame.biz.PluginBiz
import ucux.frame.biz.SessionBiz
import ucux.lib.config.ProductFlavor
import ucux.mdl.common.CommonSupport
import ucux.mdl.ygxy.api.GtaApi

/**
 * 加载相关数据
 */
object LoginProcessCreator {

    /**
     * 在创建加载任务时需要修改
     */
    var TOTAL_TASK_COUNT = 0

    /**
     * 创建所有登录加载任务，并更新TOTAL_TASK_COUNT数量
     */
    @JvmStatic
    fun prepareLoginTasks(): MutableList<Observable<Boolean>> {

        // compose(SuccessOrNot()) turns each result type into Boolean, so every job fits in one
        // list type.
        val cloudSettingTask = CommonSupport.getBiz().syncCloudSetting().compose(SuccessOrNot())
        val userInfoTask = UserBiz.updateCurrentUserInfo().compose(SuccessOrNot())
        val userSettingTask = UserSettingBiz.syncUserSetting().compose(SuccessOrNot())
        val appSdTask = createAppSdTask().compose(SuccessOrNot())
        val subAppTask = createAllSubAppTask().compose(SuccessOrNot())
        val homeWebPageTask = OtherApi.getHomeWebPage().compose(SuccessOrNot())
        val mpsTask = createMPsTask().compose(SuccessOrNot())
        val customAppSdTask = createCustomAppSdTask().compose(SuccessOrNot())
        val funcControlTask = SnsApi.updateAllFuncControlAsync().compose(SuccessOrNot())
        val scenePluginTask = PluginBiz.syncAllSceneAndPlugins().compose(SuccessOrNot())
        val tabSyncTask = TabManager.createTabSyncTask().compose(SuccessOrNot())
        val cloudSdTask = SessionBiz.updateCloudSdsFromServer().compose(SuccessOrNot())
        val appMenuTask1 = PublicApi.getUserAppMenus(1).compose(SuccessOrNot())
        val appMenuTask2 = PublicApi.getUserAppMenus(2).compose(SuccessOrNot())
        val appMenuTask3 = PublicApi.getUserAppMenus(3).compose(SuccessOrNot())


        val list = mutableListOf(cloudSettingTask, userInfoTask, userSettingTask, appSdTask, subAppTask, homeWebPageTask,
                mpsTask, customAppSdTask, funcControlTask, scenePluginTask, tabSyncTask, cloudSdTask, appMenuTask1, appMenuTask2, appMenuTask3)
        if (ProductFlavor.isYgxy()) {
            // Inserting at index 0 puts this job first in the list and raises the count from 15 to
            // 16.
            list.add(0, GtaApi.initZQReadUser().compose(SuccessOrNot<Any>()))
        }
        // Read TOTAL_TASK_COUNT only after this call. Before it, the value is 0, and after it, the
        // value is 15 or 16 depending on the flavor.
        TOTAL_TASK_COUNT = list.size

        return list
    }

    /**
     * 创建微服务更新任务
     */
    private fun createMPsTask(): Observable<Boolean> {
        // Emits a single true and completes at once without doing any sync work.
        return Observable.create<Boolean> {
            it.onNext(true)
            it.onCompleted()
        }
    }

    /**
     * 创建应用同步任务
     * @return true
     */
    fun createAllSubAppTask(): Observable<Boolean> {
        return SubAppBiz.createSyncAllSubAppAndExtPluginTask()
            .map {
                // Each item from the sync task becomes true, and an error passes through
                // unchanged.
                true
            };
    }

    /**
     * 创建应用分组同步任务
     * @return true
     */
    fun createAppSdTask(): Observable<Boolean> {
        return AppSdBiz.createSyncAllInitGroupSDsTask()
            .map {
                true
            };
    }

    /**
     * 同步所有的自定义应用分组
     */
    private fun createCustomAppSdTask(): Observable<Boolean> {
        return AppSdBiz.createSyncAllCustomAppSDsTask().map { true };
    }

    /**
     * 是否成功
     */
    class SuccessOrNot<T> : Observable.Transformer<T, Boolean> {
        /**
         * flatMap turns each source item into exactly one true. A source that completes without
         * items therefore emits nothing, and an error reaches the subscriber as it is. subscribeOn
         * moves the subscription onto the IO scheduler.
         */
        override fun call(tObservable: Observable<T>): Observable<Boolean> {
            return tObservable
                .flatMap { Observable.just(true) }
                .subscribeOn(Schedulers.io());
        }
    }
}
