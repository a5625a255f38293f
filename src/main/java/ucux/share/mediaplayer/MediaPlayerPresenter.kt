/*
 * Builds a MediaPlayModel from a Uri's query parameters and supplies the play-info, exit and
 * statistics requests through LiveApi. The "businessparams" parameter of mData is read first as a
 * VideoAct list. If that yields nothing, it is read as a BusinessParams list, and each entry
 * becomes a time-triggered act. When play info is fetched by sid, a non-empty parsed list replaces
 * the server's AppCallBackConfig; otherwise the server's config is kept.
 */
package ucux.share.mediaplayer

import android.net.Uri

import com.halo.integration.converter.toObjectList

import rx.Observable

import ucux.live.api.LiveApi
import ucux.live.bean.temp.BusinessParams
import ucux.live.bean.temp.MediaPlayModel
import ucux.live.bean.temp.PlayerStatisModel
import ucux.live.bean.video.VideoAct
import ucux.live.bean.video.VideoActCont
import ucux.live.bean.video.VideoActStyle
import ucux.live.share.base.PlayerActivityView
import ucux.share.base.PlayerPresenter

class MediaPlayerPresenter(data: Uri, view: PlayerActivityView<MediaPlayModel>) : PlayerPresenter<MediaPlayModel>(data, view) {

    /**
     * Url and title come from the uri argument, but the acts are always parsed from mData.
     */
    override fun uriToModel(uri: Uri): MediaPlayModel? {
        val model = MediaPlayModel()
        model.url = uri.getQueryParameter("url")
        model.title = uri.getQueryParameter("title")
        model.MaxPosition = -1
        model.Position = 0
        model.AppCallBackConfig = parseBusinessParams(mData)
        return model
    }

    /**
     * Returns null when the parameter is absent or empty; it may also return an empty list when
     * both formats parse to nothing. The inner catch lets the BusinessParams fallback run after a
     * failed VideoAct parse, while the outer catch returns whatever was assigned before the
     * failure.
     */
    private fun parseBusinessParams(uri: Uri?): List<VideoAct>? {
        var datas: List<VideoAct>? = null
        try {
            val businessParams = uri?.getQueryParameter("businessparams")
            if (businessParams.isNullOrEmpty()) return null

            try {
                datas = businessParams.toObjectList(VideoAct::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The fallback runs when the first parse threw, returned null or returned an empty
            // list.
            if (datas.isNullOrEmpty()) {
                val businesses = businessParams.toObjectList(BusinessParams::class.java)
                if (!businesses.isNullOrEmpty()) {
                    datas = businesses.map { toVideoAct(it) }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return datas
    }

    /**
     * Produces a CondType 0 act, which the per-second scan fires when Time equals the playback
     * position. ContType becomes 2 for a Msg starting with "http", and 0 for any other or empty
     * Msg.
     */
    private fun toVideoAct(businessParams: BusinessParams): VideoAct {
        val action = VideoAct()
        action.CondType = 0
        action.Time = businessParams.Time
        action.Pause = businessParams.Pause
        val actStyle = VideoActStyle()
        val actCont = VideoActCont()
        actCont.Msg = businessParams.Msg
        val msg = businessParams.Msg
        actCont.ContType = if (!msg.isNullOrEmpty() && msg.startsWith("http")) 2 else 0
        actStyle.ActCont = actCont
        action.ActStyle = actStyle
        return action
    }

    /**
     * The server-provided config is replaced only when mData yields at least one act.
     */
    private fun replaceDataAppCallBackConfig(data: MediaPlayModel): MediaPlayModel {
        //重置业务参数
        val appCallBacks = parseBusinessParams(mData)
        if (!appCallBacks.isNullOrEmpty()) {
            data.AppCallBackConfig = appCallBacks!!
        }
        return data
    }

    /**
     * A null response is passed through without touching its config.
     */
    override fun createPlayInfoBySidRequest(sid: String): Observable<MediaPlayModel> = LiveApi.getVideoPlayInfo(sid).map { t -> if (t == null) t else replaceDataAppCallBackConfig(t) }

    override fun createExitPlayerRequest(position: Long, maxPosition: Long, sid: String): Observable<Any> =
            LiveApi.exitVideoPlay(sid, position, maxPosition, view.getDuration())

    override fun createStatisTask(): Observable<PlayerStatisModel> =
            LiveApi.getVideoStatis(sid, view.getDuration(), view.getTotalDuration(), view.getCurrentPosition(), view.getMaxPosition(), extraparams)

}
