/*
 * Holds playback state for a media item: source size, current and maximum positions in
 * milliseconds, and VideoAct callback settings.
 */
package ucux.live.bean.temp

import ucux.live.bean.video.VideoAct

class MediaPlayModel : PlayerModel() {
    /**
     * 视频源尺寸
     */
    var Size: Long = 0

    /**
     * 当前播放 position  毫秒
     */
    var Position: Long? = null

    /**
     * 最大播放位置   毫秒
     */
    var MaxPosition: Long? = null

    var AppCallBackConfig: List<VideoAct>? = null
}
