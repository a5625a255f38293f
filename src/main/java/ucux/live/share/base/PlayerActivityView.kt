/*
 * Contract for the player screen: it supplies the positions sent to LiveApi and receives either
 * the loaded play model T or the load error.
 */
package ucux.live.share.base

/**
 * Player screen (lengths and positions in seconds).
 */
interface PlayerActivityView<T> {
    /** Time played this session. */
    fun getDuration(): Long

    /** Total video length. */
    fun getTotalDuration(): Long

    fun getCurrentPosition(): Long

    /** Furthest position reached. */
    fun getMaxPosition(): Long

    /** Playback info received. */
    fun onPlayModelLoaded(model: T)

    fun onPlayModelError(e: Throwable)
}
