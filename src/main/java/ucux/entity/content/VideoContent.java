package ucux.entity.content;

/**
 * 视频内容.
 */
public class VideoContent extends BaseContent {
    public String LocalPath;
}
