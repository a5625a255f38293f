/*
 * Exposes the video playback endpoints as Observables. Each call gets the current LiveApiService
 * from ApiProvider and unwraps the ApiResult with toDataResultOb. Positions and durations are
 * passed through unchanged.
 */
package ucux.live.api

import rx.Observable
import ucux.core.content.net.client.toDataResultOb
import ucux.frame.network.ApiProvider
import ucux.live.bean.temp.MediaPlayModel
import ucux.live.bean.temp.PlayerStatisModel
import ucux.live.bean.video.VideoActStyle
import ucux.mdl.media.ux.VideoThrowScreenReqModel

/**
 * Video playback.
 */
object LiveApi : ApiProvider<LiveApiService>(LiveApiService::class.java) {

    /**
     * service is the inherited getService(), so a rebuilt Retrofit is picked up on the next call.
     */
    fun getVideoPlayInfo(sid: String): Observable<MediaPlayModel> = service.getVideoPlayInfo(sid).toDataResultOb()

    fun exitVideoPlay(sid: String, position: Long, maxPosition: Long, duration: Long): Observable<Any> =
            service.exitVideoPlay(sid, position, maxPosition, duration).toDataResultOb()

    fun getVideoStatis(sid: String, duration: Long, totalDuration: Long, currentPosition: Long, maxPosition: Long,
                       extraparams: String?): Observable<PlayerStatisModel> =
            service.getVideoStatis(sid, duration, totalDuration, currentPosition, maxPosition, extraparams).toDataResultOb()

    /**
     * fullUrl replaces the base url entirely, which suits request urls such as a video unit's
     * RequestUrl.
     */
    fun getVideoActStyle(fullUrl: String): Observable<VideoActStyle?> = service.getVideoActStyle(fullUrl).toDataResultOb()

    fun throwScreenCompleted(req: VideoThrowScreenReqModel): Observable<Any> = service.throwScreenCompleted(req).toDataResultOb()
}
