/*
 * Not a BaseContent subclass. The thumb320 extension returns Url whenever ThumbUrl is null or
 * empty.
 */
package ucux.entity.content;

/**
 * Image content: original and thumbnail urls.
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
