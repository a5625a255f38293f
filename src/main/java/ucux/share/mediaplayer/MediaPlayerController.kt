/*
 * Bottom control bar that works a player given through setMediaPlayer. While attached, a
 * one-second task refreshes the play label, progress, buffer and time. show makes it visible and
 * schedules the hide; show and hide tell their listeners only when visibility actually changes.
 * Seeking goes through progressInterceptListener, which may lower the target, and playback
 * progress is passed to it so it learns how far play has reached.
 */
package ucux.share.mediaplayer

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import ucux.live.share.base.Configs
import ucux.mdl.media.player.MediaController
import java.util.Locale

/**
 * Playback controller: play/pause, progress (0..[Configs.PLAY_PROGRESS_MAX], may be limited by [progressInterceptListener]), time and full-screen button.
 */
class MediaPlayerController(context: Context) : LinearLayout(context), MediaController {

    interface OnShownListener {
        fun onShown()
    }

    interface OnHiddenListener {
        fun onHidden()
    }

    var onShownListener: OnShownListener? = null
    var onHiddenListener: OnHiddenListener? = null
    var progressInterceptListener: MediaProgressInterceptListener? = null

    private var player: MediaController.MediaPlayerControl? = null
    val playButton = TextView(context)
    val seekBar = SeekBar(context)
    val timeText = TextView(context)
    val fullScreenButton = TextView(context)

    /**
     * One shared instance, so removeCallbacks can cancel a hide that is still pending.
     */
    private val hideAction = Runnable { hide() }
    private val progressAction = object : Runnable {
        override fun run() {
            updateProgress()
            // Reposts itself; started on attach and removed on detach.
            postDelayed(this, 1000)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(0x88000000.toInt())
        for (tv in listOf(playButton, timeText, fullScreenButton)) {
            tv.setTextColor(Color.WHITE)
            tv.setPadding(16, 16, 16, 16)
        }
        fullScreenButton.text = "全屏"
        seekBar.max = Configs.PLAY_PROGRESS_MAX
        addView(playButton)
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(timeText)
        addView(fullScreenButton)
        playButton.setOnClickListener {
            player?.apply { if (isPlaying) pause() else start() }
            // Restarts the auto-hide timer after the toggle.
            show()
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {}

            // A timeout of 0 keeps the bar up while dragging; releasing seeks, and show then
            // restarts the normal timer.
            override fun onStartTrackingTouch(bar: SeekBar) = show(0)

            override fun onStopTrackingTouch(bar: SeekBar) = seekToProgress(bar.progress)
        })
        // Starts hidden until show is called.
        visibility = View.GONE
    }

    fun setFullScreenClickListener(listener: View.OnClickListener?) = fullScreenButton.setOnClickListener(listener)

    /** Seeks to [progress]: beyond the allowed progress it falls back to the allowed maximum. */
    fun seekToProgress(progress: Int) {
        val p = player ?: return
        val target = progressInterceptListener?.interceptSeek(progress) ?: progress
        // The thumb moves to the allowed target, so a drag past the limit snaps back.
        seekBar.progress = target
        val duration = p.duration
        // Multiplies before dividing so integer math keeps precision: half of PLAY_PROGRESS_MAX on
        // a 200000 ms video seeks to 100000. When the duration isn't known yet, only the bar
        // moves.
        if (duration > 0) p.seekTo(duration * target / Configs.PLAY_PROGRESS_MAX)
        show()
    }

    private fun updateProgress() {
        val p = player ?: return
        val duration = p.duration
        val position = p.currentPosition
        if (duration > 0) {
            // A position of 30000 ms in a 120000 ms video gives a quarter of PLAY_PROGRESS_MAX.
            val progress = (position * Configs.PLAY_PROGRESS_MAX / duration).toInt()
            progressInterceptListener?.onPlayProgress(progress)
            seekBar.progress = progress
            // Buffer percentage 0..100 scaled to the bar's range.
            seekBar.secondaryProgress = p.bufferPercentage * Configs.PLAY_PROGRESS_MAX / 100
        }
        playButton.text = if (p.isPlaying) "暂停" else "播放"
        // Always updated; a duration that isn't known shows as 00:00 because formatTime clamps
        // negative values.
        timeText.text = "${formatTime(position)}/${formatTime(duration)}"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(progressAction)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(progressAction)
        removeCallbacks(hideAction)
        super.onDetachedFromWindow()
    }

    override fun show() = show(DEFAULT_TIMEOUT)

    /** Shows the controller, hiding it after [timeout] ms; 0 never hides. */
    override fun show(timeout: Int) {
        // Read before the change, so onShown fires only when the bar goes from hidden to shown.
        val wasShowing = isShowing
        visibility = View.VISIBLE
        updateProgress()
        removeCallbacks(hideAction)
        // Any earlier pending hide was removed above, so only the latest timeout counts; 0 leaves
        // none.
        if (timeout > 0) postDelayed(hideAction, timeout.toLong())
        if (!wasShowing) onShownListener?.onShown()
    }

    override fun hide() {
        removeCallbacks(hideAction)
        // The pending hide is cancelled even when already hidden; onHidden fires only when the bar
        // goes from shown to hidden.
        if (!isShowing) return
        visibility = View.GONE
        onHiddenListener?.onHidden()
    }

    override fun isShowing(): Boolean = visibility == View.VISIBLE

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The full-screen button keeps its own state.
        playButton.isEnabled = enabled
        seekBar.isEnabled = enabled
    }

    override fun setMediaPlayer(player: MediaController.MediaPlayerControl?) {
        this.player = player
        updateProgress()
    }

    /** The controller sits inside the player view; no positioning needed. */
    override fun setAnchorView(view: View?) {
    }

    companion object {
        const val DEFAULT_TIMEOUT = 3000

        private fun formatTime(ms: Long): String {
            // Negative times count as 0; minutes are not wrapped into hours, so 125000 ms gives
            // 02:05 and 3700 s gives 61:40.
            val s = Math.max(ms, 0) / 1000
            return String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
        }
    }
}
