package ucux.entity.content;

/**
 * 语音内容:时长(秒),未上传时为本地路径.
 */
public class VoiceContent extends BaseContent {
    public static final int TYPE = 2;

    public int Length;
    public String Url;
    public String LocalPath;

    public VoiceContent() {
        Type = TYPE;
    }
}
