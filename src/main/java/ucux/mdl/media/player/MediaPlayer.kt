package ucux.mdl.media.player

/**
 * 播放器的事件.
 */
interface MediaPlayer {

    /** 开始显示画面. */
    interface OnStartListener {
        fun onStart()
    }

    /** 播放到结尾. */
    interface OnCompleteListener {
        fun onComplete()
    }

    /** 播放器信息(what/extra同android.media.MediaPlayer的信息码). */
    interface OnInfoListener {
        fun onInfo(what: Int, extra: Int)
    }
}
