package ucux.entity.content;

/**
 * 图片内容:原图地址与缩略图地址.
 */
public class ImageContent {
    public String Url;
    public String ThumbUrl;

    public ImageContent() {
    }

    public ImageContent(String url, String thumbUrl) {
        Url = url;
        ThumbUrl = thumbUrl;
    }
}
