package ucux.entity.content;

/**
 * 语音内容:时长(秒),未上传时为本地路径.
 */
public class VoiceContent extends BaseContent {
    public int Length;
    public String LocalPath;
}
