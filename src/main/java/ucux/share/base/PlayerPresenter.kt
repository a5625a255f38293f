/*
 * Loads playback info for a player screen opened by a link, then reports statistics and the exit
 * position. With a sid query parameter, loadPlayModel asks the server through the subclass's
 * request and the result goes to the view; without one, uriToModel builds the model from the link
 * itself. Stats and exit reports are sent only when there is a sid. Load and stats subscriptions
 * share one CompositeSubscription; exit clears it and destroy unsubscribes it.
 */
package ucux.share.base

import android.net.Uri
import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import ucux.core.content.net.base.apiScheduler
import ucux.live.bean.temp.PlayerStatisModel
import ucux.live.share.base.PlayerActivityView
import java.util.concurrent.TimeUnit

/**
 * Playback opened by a link: with sid, gets playback info from the server and reports stats and exit; otherwise the info comes from the link itself.
 */
abstract class PlayerPresenter<T>(data: Uri, val view: PlayerActivityView<T>) {
    val mData: Uri? = data
    /**
     * A missing sid becomes the empty string, which selects the link-only path in every method
     * below.
     */
    val sid: String = data.getQueryParameter("sid").orEmpty()
    val extraparams: String? = data.getQueryParameter("extraparams")
    private val subscriptions = CompositeSubscription()

    abstract fun uriToModel(uri: Uri): T?

    abstract fun createPlayInfoBySidRequest(sid: String): Observable<T>

    abstract fun createExitPlayerRequest(position: Long, maxPosition: Long, sid: String): Observable<Any>

    abstract fun createStatisTask(): Observable<PlayerStatisModel>

    fun loadPlayModel() {
        if (sid.isEmpty()) {
            // The uri given to the constructor is never null, so this is null only when uriToModel
            // cannot build a model.
            val model = mData?.let { uriToModel(it) }
            if (model == null) view.onPlayModelError(IllegalArgumentException("播放地址无效"))
            else view.onPlayModelLoaded(model)
            return
        }
        add(apiScheduler(createPlayInfoBySidRequest(sid)).subscribe({ view.onPlayModelLoaded(it) }, { view.onPlayModelError(it) }))
    }

    /** Reports playback stats every [intervalSeconds] seconds (with sid). */
    fun startStatis(intervalSeconds: Long) {
        if (sid.isEmpty()) return
        // The first report comes one interval after the start (60 gives 60 s, 120 s, ...). Reports
        // run one at a time; ticks that arrive while a report is running are dropped, and a failed
        // report becomes empty so the timer keeps going.
        add(Observable.interval(intervalSeconds, intervalSeconds, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .concatMap { createStatisTask().onErrorResumeNext(Observable.empty()) }
                .subscribe({}, { it.printStackTrace() }))
    }

    /** Exits playback: stops stats and reports the exit position (with sid). */
    fun exit() {
        // Stops stats before the exit report; the exit request isn't added to the set, so neither
        // this clear nor destroy cancels it.
        subscriptions.clear()
        if (sid.isEmpty()) return
        // Positions are read from the view at the moment of exit.
        apiScheduler(createExitPlayerRequest(view.getCurrentPosition(), view.getMaxPosition(), sid))
                .subscribe({}, { it.printStackTrace() })
    }

    /**
     * After this, anything passed to add is unsubscribed at once.
     */
    fun destroy() = subscriptions.unsubscribe()

    private fun add(s: Subscription) = subscriptions.add(s)
}
