package ucux.live.share.base

/**
 * 播放界面(时长与位置单位为秒).
 */
interface PlayerActivityView<T> {
    /** 本次已播放的时长. */
    fun getDuration(): Long

    /** 视频总时长. */
    fun getTotalDuration(): Long

    fun getCurrentPosition(): Long

    /** 已到达的最远位置. */
    fun getMaxPosition(): Long

    /** 播放信息已取得. */
    fun onPlayModelLoaded(model: T)

    fun onPlayModelError(e: Throwable)
}
