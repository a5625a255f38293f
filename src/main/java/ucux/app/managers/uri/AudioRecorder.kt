/*
 * Records microphone audio to an AMR file while a centred popup shows the elapsed seconds.
 * showPopWin builds the popup and starts recording at once. A one-second tick on the handler
 * counts seconds and ends the recording at maxLength. Done, or reaching the limit, goes through
 * finishRecord; cancel or onStop goes through cancelRecord. Both paths stop the ticks, release the
 * recorder and dismiss the popup before calling the listener.
 */
package ucux.app.managers.uri

import android.app.Activity
import android.graphics.Color
import android.media.MediaRecorder
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import java.io.File

/**
 * Recording popup: times from the start; "done" or the maximum length stops it and hands over the file; "cancel" deletes it.
 */
class AudioRecorder(private val activity: Activity) {

    interface OnAudioRecordResultListener {
        /** Recording done: file path, file name and length (seconds). */
        fun onAudioRecordResult(path: String, name: String, length: Int)

        fun onAudioRecordCancel()
    }

    private var popup: PopupWindow? = null
    private var recorder: MediaRecorder? = null
    /**
     * Non-null only while a recording is in progress. finishRecord uses it as a guard, so a second
     * finish does nothing.
     */
    private var file: File? = null
    /**
     * Whole seconds counted by tick, not measured from the recorder.
     */
    private var seconds = 0
    private var maxLength = 0
    private var listener: OnAudioRecordResultListener? = null
    /**
     * Bound to the looper of the thread that creates this object; tick reposts itself here every
     * 1000 ms.
     */
    private val handler = Handler()
    private lateinit var timeText: TextView
    private val tick = object : Runnable {
        override fun run() {
            seconds++
            timeText.text = "正在录音 ${seconds}秒"
            // With maxLength 60, the 60th tick runs finishRecord and posts no further tick. A
            // maxLength of 0 or 1 stops at the first tick.
            if (seconds >= maxLength) finishRecord() else handler.postDelayed(this, 1000)
        }
    }

    /** Pops up the recorder on [anchor] and starts recording into [dir] (app cache dir if null), at most [maxLength] seconds. */
    fun showPopWin(anchor: View, listener: OnAudioRecordResultListener, dir: String?, maxLength: Int) {
        // A second call while the popup is showing is ignored, which keeps the first listener and
        // recording.
        if (popup?.isShowing == true) return
        this.listener = listener
        this.maxLength = maxLength
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setBackgroundColor(0xCC000000.toInt())
        timeText = TextView(activity).apply { setTextColor(Color.WHITE); setPadding(32, 32, 32, 32) }
        val done = TextView(activity).apply { text = "完成"; setTextColor(Color.WHITE); setPadding(32, 32, 32, 32) }
        val cancel = TextView(activity).apply { text = "取消"; setTextColor(Color.WHITE); setPadding(32, 32, 32, 32) }
        layout.addView(timeText)
        layout.addView(done)
        layout.addView(cancel)
        done.setOnClickListener { finishRecord() }
        cancel.setOnClickListener { cancelRecord() }
        // Focusable popup, so it takes input while shown.
        popup = PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true).also {
            it.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }
        // Runs after the popup is built, because startRecord writes to timeText, which is created
        // above.
        startRecord(File(dir ?: activity.cacheDir.absolutePath))
    }

    private fun startRecord(dir: File) {
        // Creates the directory if it is absent. The file name uses the current time in
        // milliseconds.
        dir.mkdirs()
        val f = File(dir, "voice_" + System.currentTimeMillis() + ".amr")
        file = f
        seconds = 0
        timeText.text = "正在录音 0秒"
        recorder = MediaRecorder().apply {
            // Source, format, encoder and output file are set before prepare, the order
            // MediaRecorder requires.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            setOutputFile(f.absolutePath)
            prepare()
            start()
        }
        // The first tick comes one second after the start.
        handler.postDelayed(tick, 1000)
    }

    private fun stopRecorder() {
        // Ticks are removed first, so a pending tick cannot call finishRecord after the recorder
        // is gone.
        handler.removeCallbacks(tick)
        try {
            // stop throws when no valid audio was captured, for example right after start. The
            // exception is logged so that release still runs.
            recorder?.stop()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        recorder?.release()
        recorder = null
        popup?.dismiss()
        popup = null
    }

    private fun finishRecord() {
        val f = file ?: return
        stopRecorder()
        file = null
        // A recording stopped before the first tick has 0 seconds, so it is deleted and reported
        // as a cancel instead of a result.
        if (seconds < 1) {
            f.delete()
            listener?.onAudioRecordCancel()
        } else {
            // The length passed is the tick count; pressing done after three ticks reports 3.
            listener?.onAudioRecordResult(f.absolutePath, f.name, seconds)
        }
    }

    private fun cancelRecord() {
        stopRecorder()
        file?.delete()
        file = null
        listener?.onAudioRecordCancel()
    }

    /** Cancels a running recording when the screen stops. */
    fun onStop() {
        // Acts only while recording, deleting the file and calling onAudioRecordCancel.
        if (recorder != null) cancelRecord()
    }
}
