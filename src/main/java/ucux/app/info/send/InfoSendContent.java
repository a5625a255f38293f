/*
 * Plain holder of a post's text, images and attachments, as built by genInfoContent. The fields
 * are public and are assigned by reference without copying, and Attachs may be null.
 */
package ucux.app.info.send;

import java.util.List;

import ucux.entity.content.BaseContent;
import ucux.entity.content.ImageContent;

/**
 * Posted content: text, images and attachments (voice etc.).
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
