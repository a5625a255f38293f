package ucux.core.model;

import java.io.Serializable;

import ucux.entity.content.ImageContent;

/**
 * 图片浏览中的一张图片.
 */
public class ScanItem implements Serializable {
    private String url;
    private String thumbUrl;
    private int placeholder;

    /** 地址可为网络地址或本地路径. */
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
