package ucux.live.bean.temp

/**
 * 播放统计的结果:服务器记录的累计播放时长与位置(秒).
 */
class PlayerStatisModel {
    var Duration: Long = 0
    var Position: Long = 0
    var MaxPosition: Long = 0
}
