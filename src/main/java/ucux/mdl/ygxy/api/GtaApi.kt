/*
 * Wraps the Retrofit service declared in GtaApiService so that callers pass only their own
 * arguments. Each method fills in the URL prefix, the version string and the isAppCmd flag where
 * the endpoint takes them. It then applies toDataResultOb, which yields the payload, as return
 * types such as PageViewModel<Course> show. Course and profile calls use a prefix derived from the
 * app configuration, while forum calls use the fixed fblog prefix. Delete, follow and publish
 * calls attach a doOnNext action, and the AsVM variants map the payload through a mapping object.
 */
package ucux.mdl.ygxy.api

import rx.Observable
import ucux.core.app.CoreApp
import ucux.core.content.net.client.toDataResultOb
import ucux.frame.network.ApiProvider
import ucux.mdl.ygxy.forum.model.Forum
import ucux.mdl.ygxy.model.Course
import ucux.mdl.ygxy.model.CourseFilter
import ucux.mdl.ygxy.model.CoursePageFilter
import ucux.pb.PageViewModel

/**
 *GTA
 */
object GtaApi : ApiProvider<GtaApiService>(GtaApiService::class.java) {

    /**
     * Lower-cased app name used as the path prefix; "ygxy" maps to "gta".
     */
    private val path: String
        get() {
            // The prefix is read from the app configuration on every access rather than cached, so
            // each request uses the current app name. For example, "YGXY" lowercases to "ygxy" and
            // yields "gta", while "Abc" yields "abc".
            val s = CoreApp.instance().pfConfigs.appEnName.lowercase()
            if (s == "ygxy") {
                return "gta"
            }
            return s
        }

    fun initZQReadUser() = service.initZQReadUser(path).toDataResultOb()

    fun getEnterpriseGrowth() = service.getEnterpriseGrowth(path, "v3", true).toDataResultOb()

    fun getUserLearns(pageSize: Int, pageIndex: Int) = service.getUserLearns(path, "v3", pageSize, pageIndex, true).toDataResultOb()
    fun delUserLearns(id: Long): Observable<Any?> {
        // The endpoint takes a list body, so the single id is wrapped in a one-element list.
        // DelUserLearns(id) runs only when a result is emitted, so a failed request skips it.
        return service.delUserLearns(path, "v3", listOf(id)).toDataResultOb().doOnNext(DelUserLearns(id))
    }

    fun getCourseSeries(id: Long) = service.getCourseSeries(path, "v3", id).toDataResultOb()

    /**
     * Unlike getCourseSeries, the id here is a String and goes into the URL path, with type sent
     * as a query parameter.
     */
    fun getCourseSeriesDetail(id: String, type: String) = service.getCourseSeriesDetail(path, "v3", id, type, true).toDataResultOb()

    fun getPageSeriesCourses(id: Long, pageSize: Int, pageIndex: Int) = service.getPageSeriesCourses(path, "v3", id, pageSize, pageIndex, true).toDataResultOb()

    fun getCourseFilters() = service.getCourseFilters(path, "v3").toDataResultOb()

    fun getCoursesByFilters(pageSize: Int, pageIndex: Int, filters: List<CourseFilter>?): Observable<PageViewModel<Course>> {
        // The paging values and the possibly null filter list travel together as the POST body
        // rather than as query parameters.
        return service.getCoursesByFilters(path, "v3", CoursePageFilter(pageSize, pageIndex, filters)).toDataResultOb()
    }

    fun getCoursesByText(text: String, pageSize: Int, pageIndex: Int): Observable<PageViewModel<Course>> {
        return service.getCoursesByText(path, "v3", text, pageSize, pageIndex, true).toDataResultOb()
    }

    /**
     * The URLs for this call and for setUserLearn fix v3, and initZQReadUser's URL does the same,
     * so none of them passes a version argument.
     */
    fun getCourseDetail(id: Long) = service.getCourseDetail(path, id).toDataResultOb()

    fun setUserLearn(id: Long) = service.setUserLearn(path, id).toDataResultOb()

    /*GetMine*/
    fun getMine() = service.getMine(path, "v3", true).toDataResultOb()

    /**
     * Forum calls take no prefix: their URLs start with the fixed fblog segment whatever the app
     * name is.
     */
    fun getUserFollowForums(pageSize: Int,
                            pageIndex: Int) = service.getUserFollowForums("v3", pageSize, pageIndex).toDataResultOb()

    /**
     * Builds on getUserFollowForums and transforms its emitted payload with
     * GetUserFollowForumsAsVM. The other AsVM methods follow the same pattern with their own
     * mapping objects.
     */
    fun getUserFollowForumsAsVM(pageSize: Int,
                                pageIndex: Int) = getUserFollowForums(pageSize, pageIndex).map(GetUserFollowForumsAsVM)

    fun getUserReplies(pageSize: Int,
                       pageIndex: Int) = service.getUserReplies("v3", pageSize, pageIndex).toDataResultOb()

    fun getUserRepliesAsVM(pageSize: Int,
                           pageIndex: Int) = getUserReplies(pageSize, pageIndex).map(GetUserRepliesAsVM)

    fun delForumOrReply(id: Long): Observable<Any?> {
        return service.delForumOrReply("v3", id).toDataResultOb().doOnNext(DelForumOrReply(id))
    }

    fun getUserPublishForums(pageSize: Int,
                             pageIndex: Int) = service.getUserPublishForums("v3", pageSize, pageIndex).toDataResultOb()

    fun getUserPublishForumsAsVM(pageSize: Int,
                                 pageIndex: Int) = getUserPublishForums(pageSize, pageIndex).map(GetUserPublishForumsAsVM)

    /**
     * 获取该模块下所有帖子
     */
    fun getForums(pageSize: Int,
                  pageIndex: Int,
                  module: Int) = service.getForums("v3", pageSize, pageIndex, module).toDataResultOb()

    fun getForumsAsVM(pageSize: Int,
                      pageIndex: Int,
                      module: Int) = getForums(pageSize, pageIndex, module).map(GetForumsAsVM)

    /**
     * 发表帖子
     */
    fun addForumOrReply(body: Forum) = service.addForumOrReply("v3", body)
            .toDataResultOb().doOnNext(AddForumOrReply)

    /**
     * 分页获取回复 cursor =0:获取当前分页，cursor=1：获取下一分页，cursor=2获取上一分页
     */
    fun getReply(id: Long,
                 cursor: Int) = service.getReply("v3", id, cursor).toDataResultOb()

    /**
     * These wrappers fix the cursor, but the values are not in page order: previous is 2, next is
     * 1 and current is 0.
     */
    fun getReplyPrevious(id: Long) = getReply(id, 2)

    fun getReplyNext(id: Long) = getReply(id, 1)

    fun getReplyCurrent(id: Long) = getReply(id, 0)

    /**
     * 帖子评论
     */
    fun getForumReplies(forumID: Long,
                        pageSize: Int,
                        minID: Long) = service.getForumReplies("v3", forumID, pageSize, minID).toDataResultOb()

    /**
     * pageSize is sent to the server as the query parameter cnt, and minID is passed through
     * unchanged.
     */
    fun getForumRepliesAsVM(forumID: Long,
                            pageSize: Int,
                            minID: Long) = getForumReplies(forumID, pageSize, minID).map(GetForumRepliesAsVM)

    fun getForum(id: Long) = service.getForum("v3", id).toDataResultOb()

    fun setUserFollow(id: Long,
                      isFollow: Boolean): Observable<Any?> {
        // SetUserFollow receives only the id, not isFollow, and it runs only after a result is
        // emitted.
        return service.setUserFollow("v3", id, isFollow).toDataResultOb().doOnNext(SetUserFollow(id))
    }

}
