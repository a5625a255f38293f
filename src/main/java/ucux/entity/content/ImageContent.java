package ucux.entity.content;

/**
 * 图片内容:服务器地址与缩略图地址,未上传时为本地路径.
 */
public class ImageContent extends BaseContent {
    public static final int TYPE = 1;

    public String Url;
    public String ThumbUrl;
    public String LocalPath;
    public int Width;
    public int Height;

    public ImageContent() {
        Type = TYPE;
    }
}
