/*
 * Callbacks a shared countdown sends to each listener: a join notice, a tick with the time left,
 * and the end.
 */
package halo.common.android.content.countdown

/**
 * Countdown callbacks.
 */
interface MSCountDownTimerListener {
    fun onMSCDTimerCreate()

    /**
     * @param millisUntilFinished milliseconds left
     * @param finishTimes end time (SystemClock.elapsedRealtime)
     * @param intervalInFuture interval in milliseconds
     */
    fun onMSCDTimerTick(millisUntilFinished: Long, finishTimes: Long, intervalInFuture: Long)

    fun onMSCDTimerFinish()
}
