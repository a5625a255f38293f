package ucux.app.info.send;

import java.util.List;

import ucux.entity.content.BaseContent;
import ucux.entity.content.ImageContent;

/**
 * 发布的内容:文字、图片与附件(语音等).
 */
public class InfoSendContent {
    public String Text;
    public List<ImageContent> Imgs;
    public List<BaseContent> Attachs;

    public InfoSendContent(String text, List<ImageContent> imgs, List<BaseContent> attachs) {
        Text = text;
        Imgs = imgs;
        Attachs = attachs;
    }
}
