/*
 * Returns in-app link strings made of the configured schema followed directly by a fixed host,
 * with no path or query. Each getter builds its string at call time from UriConfig.SCHEMA, which
 * is fixed once UriConfig has loaded.
 */
package ucux.frame.manager.uri;

import ucux.lib.config.UriConfig;

/**
 * Links of in-app screens opened from menus and elsewhere.
 */
public class UriHolder {

    /**
     * A host is the part after the schema. For example, the friend request link is the schema
     * followed directly by "friendrequest".
     */
    public static final String HOST_FRIEND_REQUEST = "friendrequest";
    public static final String HOST_GROUP_REQUEST = "grouprequest";
    public static final String HOST_ADD_GROUP = "addgroup";
    public static final String HOST_JOIN_GROUP = "joingroup";
    public static final String HOST_JOIN_INVITE = "joininvite";
    public static final String HOST_ADD_MP_ACCOUNT = "addmpaccount";

    /** Add new friends */
    public static String getFriendRequestUri() {
        return UriConfig.SCHEMA + HOST_FRIEND_REQUEST;
    }

    /** Group requests */
    public static String getGroupRequestUri() {
        return UriConfig.SCHEMA + HOST_GROUP_REQUEST;
    }

    /** Start a group chat */
    public static String getAddGroupUri() {
        return UriConfig.SCHEMA + HOST_ADD_GROUP;
    }

    /** Join a circle */
    public static String getJoinGroupUri() {
        return UriConfig.SCHEMA + HOST_JOIN_GROUP;
    }

    /** Join a company */
    public static String getJoinInviteUri() {
        return UriConfig.SCHEMA + HOST_JOIN_INVITE;
    }

    /** Add an official account */
    public static String getAddMPAccountUri() {
        return UriConfig.SCHEMA + HOST_ADD_MP_ACCOUNT;
    }
}
