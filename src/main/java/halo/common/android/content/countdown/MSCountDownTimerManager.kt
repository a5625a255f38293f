/*
 * Single shared registry of countdown timers, one per key, each keeping a set of listeners. start
 * either creates and starts a timer or adds the listener to the one running under the key. A timer
 * removes its key when it finishes.
 */
package halo.common.android.content.countdown

import android.os.CountDownTimer
import android.os.SystemClock

/**
 * Countdowns by key: while a key's countdown runs, new listeners join it, so a recreated screen still shows the time left.
 */
class MSCountDownTimerManager private constructor() {

    private val timers = HashMap<String, Timer>()

    inner class Timer(private val key: String, total: Long, private val interval: Long) : CountDownTimer(total, interval) {
        val listeners = LinkedHashSet<MSCountDownTimerListener>()
        // Fixed at construction, so every tick reports the same end point on the elapsedRealtime
        // clock.
        private val finishTimes = SystemClock.elapsedRealtime() + total

        override fun onTick(millisUntilFinished: Long) {
            // Listeners are copied before the loop so one can remove itself during its callback.
            listeners.toList().forEach { it.onMSCDTimerTick(millisUntilFinished, finishTimes, interval) }
        }

        override fun onFinish() {
            // The key is freed before listeners hear the end, so a start called from
            // onMSCDTimerFinish makes a fresh timer.
            timers.remove(key)
            listeners.toList().forEach { it.onMSCDTimerFinish() }
        }
    }

    /**
     * Starts the countdown named [key].
     * @param replace true cancels the key's running countdown and starts again; otherwise joins it
     * @param notifyCreate true calls [MSCountDownTimerListener.onMSCDTimerCreate] at once
     * @return the countdown; null (not started) when shorter than one interval
     */
    fun start(total: Long, interval: Long, key: String, listener: MSCountDownTimerListener?,
              replace: Boolean, notifyCreate: Boolean): Timer? {
        // For example, total 500 with interval 1000 returns null; when joining a running timer,
        // total and interval are ignored.
        if (interval <= 0 || total < interval) return null
        var timer = timers[key]
        // Replacing cancels the old timer, whose listeners are dropped without a finish call.
        if (timer != null && replace) {
            timer.cancel()
            timers.remove(key)
            timer = null
        }
        val isNew = timer == null
        if (timer == null) {
            timer = Timer(key, total, interval)
            timers[key] = timer
        }
        if (listener != null) {
            timer.listeners.add(listener)
            if (notifyCreate) listener.onMSCDTimerCreate()
        }
        // Only a newly made timer is started; the listener set ignores duplicates.
        if (isNew) timer.start()
        return timer
    }

    fun removeListener(key: String, listener: MSCountDownTimerListener?) {
        timers[key]?.listeners?.remove(listener)
    }

    companion object {
        private val instance = MSCountDownTimerManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
