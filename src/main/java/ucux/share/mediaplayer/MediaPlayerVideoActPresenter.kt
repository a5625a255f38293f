/*
 * Fires VideoAct entries during playback. doScheduleTaskPerSecond matches acts by playback time,
 * and onInterceptActionEvent matches them by motion type. Both hand a matched act to
 * processVideoActyPrepare, which marks it as being handled, optionally pauses, and optionally
 * fetches a replacement style with a timeout. It then calls processVideoActyReal, which shows the
 * style, motion or stop and marks the act done. All progress state lives on the VideoAct objects
 * in datas, so repeated scans see earlier results.
 */
package ucux.share.mediaplayer

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

import ucux.core.content.net.base.apiScheduler
import ucux.frame.api.base.ApiSubscriber
import ucux.frame.app.printDebug
import ucux.live.api.LiveApi
import ucux.live.bean.video.VideoAct
import ucux.live.bean.video.VideoActStyle

class MediaPlayerVideoActPresenter(val view: MediaPlayerVideoActView, val datas: List<VideoAct>) {

    /**
     * Only the first CondType 2 act whose MotionType matches and that is not done, or is
     * repeatable, fires, and then true is returned. Unlike the per-second scan, an act in the
     * handling state is not excluded here. Any exception yields false.
     */
    fun onInterceptActionEvent(action: Int, duration: Long): Boolean {
        try {
            if (datas.isEmpty()) return false
            val videoAct = datas.firstOrNull { t -> t.CondType == 2 && t.MotionType == action && (!t.isStateDone() || t.Repeat) }
            if (videoAct != null) {
                processVideoActyPrepare(videoAct, duration)
                return true
            }
        } catch (e: Exception) { e.printStackTrace() }
        return false

    }

    fun doScheduleTaskPerSecond(currentPosition: Long, duration: Long) {
        if (datas.isEmpty()) return
        printDebug("业务参数不为空，开始查找未执行，且msg不为空，时间相等的业务参数", "MediaPlayerFragment")
        for (act in datas) {
            // Done acts are skipped unless Repeat is set; an act still being handled is skipped.
            if ((!act.Repeat && act.isStateDone()) || act.isStateHanding()) continue
            // CondType 0 needs an exact match of Time and position, and a Time above zero. A
            // matching act with Time 0 at position 0 hits the return, so later acts are not
            // checked on that tick.
            if (act.CondType == 0 && act.Time == currentPosition) {
                if (act.Time > 0 && currentPosition >= act.Time) {
                    processVideoActyPrepare(act, duration)
                } else return
            } else if (act.CondType == 1 && act.Time == duration) {
                if (act.Time > 0 && duration >= act.Time) {
                    processVideoActyPrepare(act, duration)
                } else return
            } else if (act.CondType == 3) {
                if (act.Time > 0 && currentPosition >= act.Time) {
                    processVideoActyPrepare(act, duration)
                } else continue
            }
        }

    }

    private fun processVideoActyPrepare(action: VideoAct, duration: Long) {
        // Marking the act first keeps the per-second scan from firing it again while a request is
        // pending.
        action.setStateHanding()
        if (action.Pause) {
            view.processVideoActPropertyPause()
        }
        //判断请求动作
        if (action.NeedRequest) {
            val url = action.RequestUrl
            if (!url.isNullOrEmpty()) {
                // Both onCompleted and onError run the act, so a failed request still shows
                // whatever style the act already had.
                val sub = apiScheduler(LiveApi.getVideoActStyle(view.completVideoActRequestUrlPlaceholder(url, duration)))
                        .subscribe(object : ApiSubscriber<VideoActStyle?>() {

                            override fun onStart() {
                                super.onStart()
                                view.showRequestLoading("加载中...")
                            }

                            override fun onCompleted() {
                                super.onCompleted()
                                view.hideRequestLoading()
                                processVideoActyReal(action)
                            }

                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                view.hideRequestLoading()
                                processVideoActyReal(action)
                            }

                            override fun onNext(t: VideoActStyle?) {
                                // A null response clears ActStyle, which makes
                                // processVideoActyReal skip the style step.
                                action.ActStyle = t
                            }

                        })
                view.addVideoActRequestSubscription(sub)
                // The act runs after at most RequestTimeOut seconds (at least 1), using its
                // current style. Both run on the main thread, and a finished request is already
                // unsubscribed, so the act is not run twice.
                Observable.timer(Math.max(1, action.RequestTimeOut).toLong(), TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : Action1<Long?> {
                    override fun call(t: Long?) {
                        try {
                            if (!sub.isUnsubscribed) {
                                sub.unsubscribe()
                                view.hideRequestLoading()
                                processVideoActyReal(action)
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }

                })
                // Returning here leaves the act to the request callbacks or the timer instead of
                // running it right away.
                return
            }
        }
        processVideoActyReal(action)
    }

    /**
     * The finally block marks the act done even if a view call throws, so a non-repeating act will
     * not fire again.
     */
    private fun processVideoActyReal(data: VideoAct) {
        try {
            if (data.ActStyle != null) {
                processVideoActStyle(data)
            }
            if (data.CondType == 2) {
                view.processVideoActMotion(data.MotionType)
            } else if (data.CondType == 3) {
                view.processVideoActPropertyStop()
            }
        } finally {
            data.setStateDone()
        }
    }

    /**
     * ActCont takes precedence. Without it, rendering needs a non-empty Msg and at least one
     * button; otherwise nothing is shown.
     */
    private fun processVideoActStyle(data: VideoAct) {
        val style = data.ActStyle ?: return
        if (style.ActCont != null) {
            view.processVideoActCont(style.ActCont)
        } else {
            if (!style.Msg.isNullOrEmpty() && style.ActBtns?.isNotEmpty()==true) {
                view.renderVideoActStyle(data)
            }
        }

    }
}
