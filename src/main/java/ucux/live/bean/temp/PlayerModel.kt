package ucux.live.bean.temp

/**
 * 播放信息.
 */
open class PlayerModel {
    var url: String? = null
    var title: String? = null
}
