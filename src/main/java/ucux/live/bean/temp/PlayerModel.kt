/*
 * An open base for playback data; both fields stay null until they are set.
 */
package ucux.live.bean.temp

/**
 * Playback info.
 */
open class PlayerModel {
    var url: String? = null
    var title: String? = null
}
