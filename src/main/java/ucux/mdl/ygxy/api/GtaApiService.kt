/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method's annotation gives the verb and
 * a relative URL whose {path}, {version} and {id} placeholders are filled from @Path arguments.
 * @Query arguments are appended to the query string, and an @Body argument is serialized as the
 * request body. Course and profile endpoints sit under a caller-supplied prefix followed by GTA,
 * while forum endpoints sit under the fixed fblog prefix followed by Forum. Each method returns an
 * RxJava Observable of ApiResult, mostly around a nullable payload, and GtaApi unwraps it.
 */
package ucux.mdl.ygxy.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable
import ucux.core.content.net.base.ApiResult
import ucux.mdl.ygxy.forum.model.Forum
import ucux.mdl.ygxy.forum.model.ForumReply
import ucux.mdl.ygxy.mine.GtaMine
import ucux.mdl.ygxy.model.Course
import ucux.mdl.ygxy.model.CourseDetailApiModel
import ucux.mdl.ygxy.model.CourseFilter
import ucux.mdl.ygxy.model.CoursePageFilter
import ucux.mdl.ygxy.model.CourseRate1
import ucux.mdl.ygxy.model.CourseSeries
import ucux.mdl.ygxy.model.CourseSeriesDetail
import ucux.mdl.ygxy.model.EnterpriseGrow
import ucux.pb.PageViewModel

/**
 * Retrofit generates the implementation at runtime. Only the annotations and their arguments shape
 * each request; the Kotlin method names do not.
 */
interface GtaApiService {

    /**
     * The version is fixed as v3 in the URL rather than a placeholder, and this POST sends no
     * body.
     */
    @POST("{path}/v3/GTA/InitZQReadUser")
    fun initZQReadUser(@Path("path") path: String): Observable<ApiResult<Any>>

    /**
     * With path "gta", version "v3" and isAppCmd true, the request resolves to
     * gta/v3/GTA/GetEnterpriseGrowth?isAppCmd=true relative to the base URL.
     */
    @GET("{path}/{version}/GTA/GetEnterpriseGrowth")
    fun getEnterpriseGrowth(@Path("path") path: String,
                            @Path("version") version: String,
                            @Query("isAppCmd") isAppCmd: Boolean): Observable<ApiResult<EnterpriseGrow?>>

    /**
     * Pages are chosen by the pageSize and pageIndex query parameters. The same pair recurs across
     * the other paged GET endpoints.
     */
    @GET("{path}/{version}/GTA/GetUserLearns")
    fun getUserLearns(@Path("path") path: String,
                      @Path("version") version: String,
                      @Query("pageSize") pageSize: Int,
                      @Query("pageIndex") pageIndex: Int,
                      @Query("isAppCmd") isAppCmd: Boolean): Observable<ApiResult<PageViewModel<CourseRate1>?>>

    /**
     * The ids list becomes the POST body, encoded by whichever converter the Retrofit instance is
     * built with.
     */
    @POST("{path}/{version}/GTA/DelUserLearns")
    fun delUserLearns(@Path("path") path: String,
                      @Path("version") version: String,
                      @Body ids: List<Long>): Observable<ApiResult<Any?>>

    /**
     * Here id is a query parameter, whereas GetCourseSeriesDetail puts its id into the path.
     */
    @GET("{path}/{version}/GTA/GetCourseSeries")
    fun getCourseSeries(@Path("path") path: String,
                        @Path("version") version: String,
                        @Query("id") id: Long): Observable<ApiResult<CourseSeries?>>

    /**
     * The String id is inserted into a path segment and URL-encoded by Retrofit, so reserved
     * characters in it do not split the path.
     */
    @GET("{path}/{version}/GTA/GetCourseSeriesDetail/{id}")
    fun getCourseSeriesDetail(@Path("path") path: String,
                              @Path("version") version: String,
                              @Path("id") id: String,
                              @Query("type") type: String,
                              @Query("isAppCmd") isAppCmd: Boolean): Observable<ApiResult<CourseSeriesDetail?>>

    @GET("{path}/{version}/GTA/GetPageSeriesCourses")
    fun getPageSeriesCourses(@Path("path") path: String,
                             @Path("version") version: String,
                             @Query("id") id: Long,
                             @Query("pageSize") pageSize: Int,
                             @Query("pageIndex") pageIndex: Int,
                             @Query("isAppCmd") isAppCmd: Boolean): Observable<ApiResult<PageViewModel<Course>?>>


    /**
     * Takes no paging parameters and returns the whole filter list, which may be null.
     */
    @GET("{path}/{version}/GTA/GetCourseFilters")
    fun getCourseFilters(@Path("path") path: String,
                         @Path("version") version: String): Observable<ApiResult<List<CourseFilter>?>>

    /**
     * Although it only fetches courses, this endpoint is a POST, and the paging and filter
     * criteria travel together in the CoursePageFilter body.
     */
    @POST("{path}/{version}/GTA/GetCoursesByFilters")
    fun getCoursesByFilters(@Path("path") path: String,
                            @Path("version") version: String,
                            @Body body: CoursePageFilter): Observable<ApiResult<PageViewModel<Course>?>>

    /**
     * The search text goes in the query string, which Retrofit URL-encodes, so spaces and other
     * reserved characters are sent encoded.
     */
    @GET("{path}/{version}/GTA/GetCoursesByText")
    fun getCoursesByText(@Path("path") path: String,
                         @Path("version") version: String,
                         @Query("text") text: String,
                         @Query("pageSize") pageSize: Int,
                         @Query("pageIndex") pageIndex: Int,
                         @Query("isAppCmd") isAppCmd: Boolean): Observable<ApiResult<PageViewModel<Course>?>>

    /**
     * Like InitZQReadUser and SetUserLearn, this URL fixes v3, so there is no version parameter.
     */
    @GET("{path}/v3/GTA/GetCourseDetail/{id}")
    fun getCourseDetail(@Path("path") path: String,
                        @Path("id") id: Long): Observable<ApiResult<CourseDetailApiModel?>>

    /**
     * Returns a nullable GtaMine payload. The caller supplies the version and the isAppCmd flag.
     */
    @GET("{path}/{version}/GTA/GetMine")
    fun getMine(@Path("path") path: String,
                @Path("version") version: String,
                @Query("isAppCmd") isAppCmd: Boolean): Observable<ApiResult<GtaMine?>>

    /**
     * The id goes into the path and the POST has no body. The response payload is a nullable
     * String.
     */
    @POST("{path}/v3/GTA/SetUserLearn/{id}")
    fun setUserLearn(@Path("path") path: String,
                     @Path("id") id: Long): Observable<ApiResult<String?>>

    /**
     * 获取登录用户所有关注贴子
     */
    @GET("fblog/{version}/Forum/GetUserFollowForums")
    fun getUserFollowForums(@Path("version") version: String,
                            @Query("pageSize") pageSize: Int,
                            @Query("pageIndex") pageIndex: Int): Observable<ApiResult<PageViewModel<Forum>?>>

    /**
     * 获取用户所有评论
     */
    @GET("fblog/{version}/Forum/GetUserReplies")
    fun getUserReplies(@Path("version") version: String,
                       @Query("pageSize") pageSize: Int,
                       @Query("pageIndex") pageIndex: Int): Observable<ApiResult<PageViewModel<Forum>?>>

    /**
     * 用户删除自己发布的贴子或评论
     */
    @POST("fblog/{version}/Forum/DelForumOrReply/{id}")
    fun delForumOrReply(@Path("version") version: String,
                        @Path("id") id: Long): Observable<ApiResult<Any?>>

    /**
     * 获取用户发布的所有贴子
     */
    @GET("fblog/{version}/Forum/GetUserPublishForums")
    fun getUserPublishForums(@Path("version") version: String,
                             @Query("pageSize") pageSize: Int,
                             @Query("pageIndex") pageIndex: Int): Observable<ApiResult<PageViewModel<Forum>?>>

    /**
     * 获取该模块下所有帖子
     */
    @GET("fblog/{version}/Forum/GetForums")
    fun getForums(@Path("version") version: String,
                  @Query("pageSize") pageSize: Int,
                  @Query("pageIndex") pageIndex: Int,
                  @Query("module") module: Int
    ): Observable<ApiResult<PageViewModel<Forum>?>>

    /**
     * 发表帖子
     */
    @POST("fblog/{version}/Forum/AddForumOrReply")
    fun addForumOrReply(@Path("version") version: String,
                        @Body body: Forum): Observable<ApiResult<Forum?>>

    /**
     * 分页获取回复 cursor =0:获取当前分页，cursor=1：获取下一分页，cursor=2获取上一分页
     */
    @GET("fblog/{version}/Forum/GetReply/{id}")
    fun getReply(@Path("version") version: String,
                 @Path("id") id: Long,
                 @Query("cursor") cursor: Int): Observable<ApiResult<ForumReply?>>

    /**
     * 帖子评论
     */
    @GET("fblog/{version}/Forum/getForumReplies")
    fun getForumReplies(@Path("version") version: String,
                        @Query("forumID") forumID: Long,
                        @Query("cnt") pageSize: Int,
                        @Query("minID") minID: Long): Observable<ApiResult<List<Forum?>?>>

    /**
     * 帖子详情
     */
    @GET("fblog/{version}/Forum/GetForum/{id}")
    fun getForum(@Path("version") version: String,
                 @Path("id") id: Long): Observable<ApiResult<Forum?>>

    /**
     * The post id goes in the path and the follow state in the query string of a POST. Following
     * and unfollowing therefore share one endpoint, told apart by isFollow being true or false.
     */
    @POST("fblog/{version}/Forum/SetUserFollow/{id}")
    fun setUserFollow(@Path("version") version: String,
                      @Path("id") id: Long,
                      @Query("isFollow") isFollow: Boolean): Observable<ApiResult<Any?>>

}
