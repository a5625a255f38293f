package ucux.mdl.media

/**
 * Player options.
 */
class MediaOptions {
    /** Start position (milliseconds). */
    var startPosition: Long = 0
}
