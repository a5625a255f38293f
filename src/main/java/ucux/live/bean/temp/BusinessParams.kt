package ucux.live.bean.temp

/**
 * 链接中的简单业务参数:播放到[Time]秒时显示[Msg](http开头时打开该链接),[Pause]时暂停.
 */
class BusinessParams {
    var Time: Long = 0
    var Pause: Boolean = false
    var Msg: String? = null
}
