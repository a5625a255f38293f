package ucux.mdl.media

/**
 * 播放器的选项.
 */
class MediaOptions {
    /** 开始播放的位置(毫秒). */
    var startPosition: Long = 0
}
