/*
 * The fields keep the server's capitalized names and all default to zero.
 */
package ucux.live.bean.temp

/**
 * Playback stats result: total play time and position (seconds) recorded by the server.
 */
class PlayerStatisModel {
    var Duration: Long = 0
    var Position: Long = 0
    var MaxPosition: Long = 0
}
