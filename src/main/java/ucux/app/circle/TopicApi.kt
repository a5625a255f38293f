/*
 * Offers one call that sends a circle topic to the server as the request body and returns an
 * Observable of the id in the ApiResult; FBlogBiz uses it to post topics.
 */
package ucux.app.circle

import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable
import ucux.core.content.net.base.ApiResult
import ucux.core.content.net.client.toDataResultOb
import ucux.frame.network.ApiProvider
import ucux.model.sns.fblog.Topic

interface TopicApiService {
    /** Posts a circle topic; returns the topic id. */
    @POST("sns/v3/FBlog/AddTopic")
    fun addTopic(@Body topic: Topic): Observable<ApiResult<Long>>
}

/**
 * Circle topics.
 */
object TopicApi : ApiProvider<TopicApiService>(TopicApiService::class.java) {
    fun addTopic(topic: Topic): Observable<Long> = service.addTopic(topic).toDataResultOb()
}
