/*
 * Loads a course's detail through GtaApi, keeps the raw model, and builds a catalogue of units
 * sorted by id, each paired with its indexed chapters. Both are posted together to the screen
 * through onDataResultEvent, while the multi-state view shows loading or a tap-to-retry message.
 * onTryStartLearn chooses between playing in place, which fires onStartStudyEvent, and resolving
 * an external URL, registering the user as a learner on the first run. courseId must be set before
 * onTryStartLearn, because it is sent to setUserLearn.
 */
package ucux.app.v4.infoflow.course

import andmy.pig.mvvm.SingleEvent
import andmy.pig.mvvm.SingleLiveEvent
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import halo.kotlin.data.TimeoutData
import ucux.app.managers.uri.UriResolver
import ucux.core.content.net.base.apiScheduler
import ucux.core.getFriendlyMessage
import ucux.core.ui.base.BaseMultiStateViewModel
import ucux.frame.api.base.ApiSubscriber
import ucux.mdl.ygxy.Ygxy
import ucux.mdl.ygxy.api.GtaApi
import ucux.mdl.ygxy.model.CourseDetailApiModel
import rx.Subscription

class CourseInfoViewModel(application: Application) : BaseMultiStateViewModel(application) {

    /**
     * 课程列表缓存
     * 数据项 1 为课程节数据
     * 数据项 2 为该节下课程数据集合
     */
    private val courseCatalogues = arrayListOf<Pair<CourseUnitData, List<CourseChapterData>?>>()

    /**
     * Holds the string returned by setUserLearn, stored through a TimeoutData delegate built with
     * 10 * 60 * 1000 = 600000 ms; a null or empty value makes onTryStartLearn call the API again.
     */
    private var externalUrlCache: String? by TimeoutData(10 * 60 * 1000L)

    /**
     * 课程ID
     */
    var courseId: Long = 0

    /**
     * 课程详情 Api数据缓存
     */
    private var courseDetailApiModeCache: CourseDetailApiModel? = null

    /**
     * True only after a non-null detail arrives, because a null response overwrites the cache with
     * null.
     */
    fun isDataPrepared() = courseDetailApiModeCache != null

    /**
     * Returns the Subscription so the caller can cancel it; each retry starts a fresh request for
     * the same id.
     */
    fun initRequest(id: Long): Subscription {
        return GtaApi.getCourseDetail(id)
                .apiScheduler()
                .subscribe(object : ApiSubscriber<CourseDetailApiModel>() {
                    override fun onStart() {
                        super.onStart()
                        showMultiStateLoading()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        showMultiStateText("${e.getFriendlyMessage()}\n点击重新尝试") { initRequest(id) }
                    }

                    override fun onNext(data: CourseDetailApiModel?) {
                        super.onNext(data)
                        // Assigned before the null check, so a null reply also clears the earlier
                        // model.
                        courseDetailApiModeCache = data

                        if (data == null) {
                            showMultiStateText("相关课程信息不存在\n点击重新加载") { initRequest(id) }
                        } else {
                            hideMultiState()
                            postData(data)
                        }
                    }
                })
    }


    /**
     * Both flags read false until the detail has loaded.
     */
    fun isUserLearn() = courseDetailApiModeCache?.IsUserLearn ?: false

    fun isInternal() = courseDetailApiModeCache?.IsInternal ?: false

    private fun invokePlay(){
        onStartStudyEvent.postValue(Any())
    }

    /**
     * The assignment sets the model flag to true, so the event emits true, unless the cache is
     * null, in which case it emits false.
     */
    private fun handleStartLearnResult(ctx: Context, data: String?) {
        externalUrlCache = data
        val isUserLearn = isUserLearn()
        if (!isUserLearn) {
            courseDetailApiModeCache?.IsUserLearn = true
            onIsUserLearnChangedEvent.value = isUserLearn()
            Ygxy.notifyMineLearnCourseChanged()
        }

        // With an empty or null result the course plays in the app; any other string is resolved
        // as a URI.
        if (data.isNullOrEmpty())
            invokePlay()
        else
            UriResolver.resolver(ctx, data)
    }

    fun onTryStartLearn(ctx: Context) {
        // Only a course that is already learned and internal skips the network call.
        if (isUserLearn() && isInternal()) {
            invokePlay()
        } else {
            val externalUrl = externalUrlCache
            // For example, an external course whose URL was stored earlier resolves that URL
            // directly, with no loading dialog or API call.
            if (externalUrl.isNullOrEmpty()) {
                GtaApi.setUserLearn(courseId)
                    .apiScheduler()
                    .subscribe(object : ApiSubscriber<String>() {
                        override fun onStart() {
                            super.onStart()
                            asShowLoading(ctx, "正在获取播放资源...")
                        }

                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            asToErrorDialog(e)
                        }

                        override fun onNext(data: String?) {
                            super.onNext(data)
                            asHideDialog()
                            handleStartLearnResult(ctx, data)
                        }
                    })
            } else {
                UriResolver.resolver(ctx, externalUrl)
            }
        }
    }

    /**
     * 结果事件
     */
    internal val onDataResultEvent =
            MutableLiveData<Pair<CourseDetailApiModel, List<Pair<CourseUnitData, List<CourseChapterData>?>>>>()

    private fun postData(data: CourseDetailApiModel) {
        // Rebuilt on every load; null Units leaves the list empty, null Chapters pairs the unit
        // with null, a null Title becomes "", and chapter indexes restart at 0 in each unit.
        courseCatalogues.clear()

        data.Units
                ?.sortedBy { it.UnitID }
                ?.forEach { unit ->
                    courseCatalogues.add(CourseCatalogueData.newUnit(unit.UnitID, unit.Title ?: "", unit) to
                            unit.Chapters
                                    ?.mapIndexed { i, courseData -> CourseCatalogueData.newInstance(i, unit.UnitID, courseData) })
                }

        // Posts the same list instance, so the next postData clears the list the observer
        // received.
        onDataResultEvent.postValue(data to courseCatalogues)
    }

    /**
     * 获取当前播放的课程，如果没找到可播放，则尝试返回第一个可用课程
     */
    internal fun getPlayChapterOrDefault(id: Long): CourseChapterData? {
        var playChapter: CourseChapterData? = null
        // No break is used, so if the id appears in several units, the last match wins.
        for (unit in courseCatalogues) {
            val chapter = unit.second?.firstOrNull { it.id == id }
            if (chapter != null) playChapter = chapter
        }

        // Example: units [A with null chapters, B with [c1, c2]] and an unknown id give c1.
        if (playChapter == null) {
            playChapter = courseCatalogues.firstOrNull { !it.second.isNullOrEmpty() }?.second?.firstOrNull()
        }

        // Records the choice in the cached model, using 0 when no chapter exists.
        courseDetailApiModeCache?.CurChapterID = playChapter?.id ?: 0
        return playChapter
    }

    val onStartStudyEvent = SingleEvent()

    /**
     * 当 IsUserLearn 字段发生改变时间
     */
    val onIsUserLearnChangedEvent = SingleLiveEvent<Boolean>()
}
