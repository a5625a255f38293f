/*
 * Retrofit declarations for play info, exit reporting, stats, unit styles and screen-cast
 * completion, each returning an Observable of ApiResult. Paths are relative to the Retrofit base
 * url.
 */
package ucux.live.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Observable
import ucux.core.content.net.base.ApiResult
import ucux.live.bean.temp.MediaPlayModel
import ucux.live.bean.temp.PlayerStatisModel
import ucux.live.bean.video.VideoActStyle
import ucux.mdl.media.ux.VideoThrowScreenReqModel

/**
 * Video playback API: positions and lengths in seconds.
 */
interface LiveApiService {

    @GET("live/v3/Video/GetPlayInfo")
    fun getVideoPlayInfo(@Query("sid") sid: String): Observable<ApiResult<MediaPlayModel>>

    /**
     * Even though this is a POST, all values go in the query string and there is no body.
     */
    @POST("live/v3/Video/ExitPlay")
    fun exitVideoPlay(@Query("sid") sid: String, @Query("position") position: Long,
                      @Query("maxPosition") maxPosition: Long, @Query("duration") duration: Long): Observable<ApiResult<Any>>

    /**
     * currentPosition is sent under the query name "position", and a null extraparams is left out
     * of the url.
     */
    @GET("live/v3/Video/GetStatis")
    fun getVideoStatis(@Query("sid") sid: String, @Query("duration") duration: Long,
                       @Query("totalDuration") totalDuration: Long, @Query("position") currentPosition: Long,
                       @Query("maxPosition") maxPosition: Long, @Query("extraparams") extraparams: String?): Observable<ApiResult<PlayerStatisModel>>

    /** One-off request of a video unit: the full url comes from the server. */
    @GET
    fun getVideoActStyle(@Url fullUrl: String): Observable<ApiResult<VideoActStyle>>

    /**
     * The request model is sent as the request body.
     */
    @POST("live/v3/Video/ThrowScreenCompleted")
    fun throwScreenCompleted(@Body req: VideoThrowScreenReqModel): Observable<ApiResult<Any>>
}
