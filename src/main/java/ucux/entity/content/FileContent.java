package ucux.entity.content;

/**
 * 文件内容.
 */
public class FileContent extends BaseContent {
    public String LocalPath;
}
