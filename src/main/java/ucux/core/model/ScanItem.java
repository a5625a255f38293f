/*
 * One Serializable viewer entry, filled by newInstance from an ImageContent's Url and ThumbUrl
 * plus a placeholder int. The class has no setters, so an item built that way keeps its values.
 */
package ucux.core.model;

import java.io.Serializable;

import ucux.entity.content.ImageContent;

/**
 * One image in the image viewer.
 */
public class ScanItem implements Serializable {
    private String url;
    private String thumbUrl;
    private int placeholder;

    /** The address may be a web url or a local path. */
    public static ScanItem newInstance(ImageContent content, int placeholder) {
        ScanItem item = new ScanItem();
        item.url = content.Url;
        item.thumbUrl = content.ThumbUrl;
        item.placeholder = placeholder;
        return item;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getPlaceholder() {
        return placeholder;
    }
}
