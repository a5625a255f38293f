/*
 * Builds in-app links by appending a host and a query to the app's configured schema.
 */
package ucux.frame.manager.uri;

import android.net.Uri;

import ucux.lib.config.UriConfig;

/**
 * Builds in-app links.
 */
public class UriBiz {

    public static final String HOST_ALBUM = "album";
    public static final String HOST_FEEDBACK = "feedback";

    /** Album: album?cmid= */
    public static Uri getAlbumUri(long cmid) {
        // For example, cmid 15 gives the schema followed by "album?cmid=15".
        return Uri.parse(UriConfig.SCHEMA + HOST_ALBUM + "?cmid=" + cmid);
    }

    /** Feedback: feedback?type= */
    public static String getFeedBackUriString(String type) {
        // The type is appended as it is, without Uri encoding.
        return UriConfig.SCHEMA + HOST_FEEDBACK + "?type=" + type;
    }
}
