/*
 * A mutable holder whose defaults mean time zero, no pause and no message.
 */
package ucux.live.bean.temp

/**
 * Simple business parameters in a link: at [Time] seconds show [Msg] (opened if it starts with http); pause when [Pause].
 */
class BusinessParams {
    var Time: Long = 0
    var Pause: Boolean = false
    var Msg: String? = null
}
