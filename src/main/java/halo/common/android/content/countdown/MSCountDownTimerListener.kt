package halo.common.android.content.countdown

/**
 * 倒计时的回调.
 */
interface MSCountDownTimerListener {
    fun onMSCDTimerCreate()

    /**
     * @param millisUntilFinished 剩余毫秒
     * @param finishTimes 结束的时间点(SystemClock.elapsedRealtime)
     * @param intervalInFuture 间隔毫秒
     */
    fun onMSCDTimerTick(millisUntilFinished: Long, finishTimes: Long, intervalInFuture: Long)

    fun onMSCDTimerFinish()
}
