/*
 * Adds a LocalPath, which starts null, to BaseContent's Type, Title, Desc and Url.
 */
package ucux.entity.content;

/**
 * Video content.
 */
public class VideoContent extends BaseContent {
    public String LocalPath;
}
