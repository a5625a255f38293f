package ucux.frame.manager.uri;

import android.net.Uri;

import ucux.lib.config.UriConfig;

/**
 * 应用内链接的构造.
 */
public class UriBiz {

    public static final String HOST_ALBUM = "album";
    public static final String HOST_FEEDBACK = "feedback";

    /** 相册:album?cmid= */
    public static Uri getAlbumUri(long cmid) {
        return Uri.parse(UriConfig.SCHEMA + HOST_ALBUM + "?cmid=" + cmid);
    }

    /** 意见反馈:feedback?type= */
    public static String getFeedBackUriString(String type) {
        return UriConfig.SCHEMA + HOST_FEEDBACK + "?type=" + type;
    }
}
