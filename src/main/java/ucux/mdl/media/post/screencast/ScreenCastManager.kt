/*
 * Maps a cast player's error code to a user-facing message; unlisted codes get a generic
 * playback-failed message.
 */
package ucux.mdl.media.post.screencast

/**
 * Screen casting.
 */
object ScreenCastManager {

    /** Descriptions of the cast player's error codes (as in android.media.MediaPlayer). */
    fun getPlayerErrorMessage(what: Int): String = when (what) {
        1 -> "未知错误"
        100 -> "投屏设备连接中断"
        -110 -> "连接超时"
        -1004 -> "网络或文件读取错误"
        -1007 -> "视频格式错误"
        -1010 -> "设备不支持该视频格式"
        else -> "投屏播放失败"
    }
}
