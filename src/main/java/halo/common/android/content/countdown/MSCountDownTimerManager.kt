package halo.common.android.content.countdown

import android.os.CountDownTimer
import android.os.SystemClock

/**
 * 按key管理的倒计时:同一key的倒计时进行中时,新的监听加入该倒计时,界面重建后仍能继续显示剩余时间.
 */
class MSCountDownTimerManager private constructor() {

    private val timers = HashMap<String, Timer>()

    inner class Timer(private val key: String, total: Long, private val interval: Long) : CountDownTimer(total, interval) {
        val listeners = LinkedHashSet<MSCountDownTimerListener>()
        private val finishTimes = SystemClock.elapsedRealtime() + total

        override fun onTick(millisUntilFinished: Long) {
            listeners.toList().forEach { it.onMSCDTimerTick(millisUntilFinished, finishTimes, interval) }
        }

        override fun onFinish() {
            timers.remove(key)
            listeners.toList().forEach { it.onMSCDTimerFinish() }
        }
    }

    /**
     * 开始名为[key]的倒计时.
     * @param replace 为true时取消该key正在进行的倒计时并重新开始,否则加入它
     * @param notifyCreate 为true时立即回调[MSCountDownTimerListener.onMSCDTimerCreate]
     * @return 倒计时;时长不足一个间隔时不开始,返回null
     */
    fun start(total: Long, interval: Long, key: String, listener: MSCountDownTimerListener?,
              replace: Boolean, notifyCreate: Boolean): Timer? {
        if (interval <= 0 || total < interval) return null
        var timer = timers[key]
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
