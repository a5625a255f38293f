/*
 * Player screen opened by a link. onCreate builds a black container with a title bar and asks the
 * presenter for the playback info. When it arrives, a MediaPlayerFragment is added to the
 * container and stats reporting starts; errors show a message and close. A one-second tick counts
 * played seconds and drives the fragment's per-second task. The back key goes to the fragment
 * first, and the first finish sends the exit report.
 */
package ucux.share.mediaplayer

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.frame.util.AppUtil
import ucux.live.bean.temp.MediaPlayModel
import ucux.live.share.base.PlayerActivityView
import ucux.mdl.media.post.screencast.ui.ScreenCastUI

/**
 * Video playback opened by a link: [MediaPlayerPresenter] gets the playback info, then [MediaPlayerFragment] plays it;
 * drives video units every second, gives them the back key first, reports exit on close; shows the cast state while casting.
 */
class MediaPlayerActivity : BaseActivityWithSkin(), OnMediaPlayerActivityFeedbackListener,
        PlayerActivityView<MediaPlayModel>, ScreenCastUI.Host {

    private lateinit var presenter: MediaPlayerPresenter
    private lateinit var titleText: TextView
    private var fragment: MediaPlayerFragment? = null
    /** Seconds played this session. */
    private var continueTime = 0L
    private val containerId = View.generateViewId()
    private val handler = Handler()
    /**
     * Runs from onCreate, before any fragment exists, and reposts itself until onDestroy removes
     * it; only seconds in which an added fragment is playing are counted.
     */
    private val tick = object : Runnable {
        override fun run() {
            fragment?.let {
                if (it.isAdded && it.isMediaPlaying) continueTime++
                it.doScheduleTaskPerSecond()
            }
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        root.id = containerId
        root.setBackgroundColor(Color.BLACK)
        titleText = TextView(this).apply {
            setTextColor(Color.WHITE)
            setPadding(24, 24, 24, 24)
            // Translucent black so the video shows through behind the title.
            setBackgroundColor(0x88000000.toInt())
            visibility = View.GONE
        }
        root.addView(titleText, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        setContentView(root)
        // With no link, Uri.EMPTY has no sid, so the presenter asks uriToModel for a model and
        // errors when it returns null.
        presenter = MediaPlayerPresenter(intent.data ?: Uri.EMPTY, this)
        presenter.loadPlayModel()
        handler.postDelayed(tick, 1000)
    }

    override fun onPlayModelLoaded(model: MediaPlayModel) {
        val url = model.url
        // An empty URL goes down the error path, which shows a message and finishes.
        if (url.isNullOrEmpty()) {
            onPlayModelError(IllegalArgumentException("播放地址为空"))
            return
        }
        titleText.text = model.title
        // A missing MaxPosition becomes -1, which also allows forward seeking; MaxPosition 30000
        // gives canforward false and a limit of 30000.
        val maxPosition = model.MaxPosition ?: -1
        val f = MediaPlayerFragment.newInstance(PlayerData(url, true, model.Position ?: 0, maxPosition,
                maxPosition < 0, model.AppCallBackConfig))
        fragment = f
        supportFragmentManager.beginTransaction().add(containerId, f).commit()
        // Runs the add now, so the fragment's view is already in the container when the title is
        // brought in front of it.
        supportFragmentManager.executePendingTransactions()
        titleText.bringToFront()
        // Stats start only once a model has loaded; the presenter does nothing without a sid.
        presenter.startStatis(STATIS_INTERVAL)
    }

    override fun onPlayModelError(e: Throwable) {
        AppUtil.showToast(this, e.message ?: "播放信息获取失败")
        finish()
    }

    override fun onBackPressed() {
        // The fragment may consume the key, for example to leave full screen.
        if (fragment?.onInterceptBackPressed() == true) return
        super.onBackPressed()
    }

    override fun finish() {
        // isFinishing is false only on the first finish, so the exit is reported once even if
        // finish runs again.
        if (!isFinishing) presenter.exit()
        super.finish()
    }

    override fun onDestroy() {
        // Removing the tick stops the reposting, which would otherwise keep running after the
        // activity is gone.
        handler.removeCallbacks(tick)
        presenter.destroy()
        super.onDestroy()
    }

    override fun showScreenCastState(state: String) = AppUtil.showToast(this, state)

    override fun getMediaPlayerContinueTime(): Long? = continueTime

    override fun onMediaControllerShown() {
        if (!titleText.text.isNullOrEmpty()) titleText.visibility = View.VISIBLE
    }

    override fun onMediaControllerHidden() {
        titleText.visibility = View.GONE
    }

    /**
     * Returns the counted play seconds, the same value as getMediaPlayerContinueTime.
     */
    override fun getDuration(): Long = continueTime

    /**
     * These report 0 while the fragment is missing or not yet added.
     */
    override fun getTotalDuration(): Long = fragment?.takeIf { it.isAdded }?.totalDuration ?: 0

    override fun getCurrentPosition(): Long = fragment?.takeIf { it.isAdded }?.currentPlayPosition ?: 0

    override fun getMaxPosition(): Long = fragment?.takeIf { it.isAdded }?.maxPlayPosition ?: 0

    companion object {
        /** Interval of playback stats reports (seconds). */
        private const val STATIS_INTERVAL = 60L
    }
}
