package ucux.app.info.send

import ucux.entity.content.BaseContent
import ucux.entity.content.ImageContent

/**
 * 发布的内容:文字、图片与附件(语音等).
 */
class InfoSendContent(var Text: String? = null,
                      var Imgs: List<ImageContent>? = null,
                      var Attachs: List<BaseContent>? = null)
