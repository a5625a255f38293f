/*
 * A fastjson request body; the JSONField names serialise the fields under PascalCase keys such as
 * VideoResID.
 */
package ucux.mdl.media.ux

import com.alibaba.fastjson.annotation.JSONField

/**
 * Reports the casting result.
 */
class VideoThrowScreenReqModel {
    @JSONField(name = "VideoResID")
    var videoResID: Long = 0
    @JSONField(name = "IsSuccess")
    var isSuccess: Boolean = false
    @JSONField(name = "Msg")
    var msg: String? = null
}
