package ucux.share.mediaplayer

import ucux.live.bean.video.VideoAct

/**
 * 播放界面的参数(以json传给[MediaPlayerFragment]):位置为毫秒,maxPosition为-1时不限制.
 */
class PlayerData(var url: String? = null,
                 var autoStart: Boolean? = null,
                 var position: Long? = null,
                 var maxPosition: Long? = null,
                 var canforward: Boolean? = null,
                 var extraParams: List<VideoAct>? = null)
