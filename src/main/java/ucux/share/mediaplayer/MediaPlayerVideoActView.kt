/*
 * Declares the callbacks the video-act presenter uses: pausing, stopping, motions, content
 * display, styled prompts, loading indicators, filling request-URL placeholders and holding
 * request subscriptions.
 */
package ucux.share.mediaplayer

import rx.Subscription

import ucux.frame.activity.base.BaseView
import ucux.live.bean.video.VideoAct
import ucux.live.bean.video.VideoActCont

interface MediaPlayerVideoActView:BaseView {
    fun renderVideoActStyle(data: VideoAct)

    fun processVideoActPropertyStop()

    fun processVideoActPropertyPause()

    fun processVideoActPropertyResume()

    fun processVideoActMotion(motionType: Int)

    fun processVideoActCont(cont: VideoActCont?)
    /**
     * 补全视频单元临时请求地址占位符
     */
    fun completVideoActRequestUrlPlaceholder(url: String,duration:Long):String

    /**
     * Receives each style-request subscription; the presenter itself unsubscribes it only when its
     * timeout fires first.
     */
    fun addVideoActRequestSubscription(subs: Subscription)

}
