package ucux.frame.manager.uri;

import ucux.lib.config.UriConfig;

/**
 * 菜单等处打开的应用内界面的链接.
 */
public class UriHolder {

    public static final String HOST_FRIEND_REQUEST = "friendrequest";
    public static final String HOST_GROUP_REQUEST = "grouprequest";
    public static final String HOST_ADD_GROUP = "addgroup";
    public static final String HOST_JOIN_GROUP = "joingroup";
    public static final String HOST_JOIN_INVITE = "joininvite";
    public static final String HOST_ADD_MP_ACCOUNT = "addmpaccount";

    /** 添加新朋友 */
    public static String getFriendRequestUri() {
        return UriConfig.SCHEMA + HOST_FRIEND_REQUEST;
    }

    /** 群申请 */
    public static String getGroupRequestUri() {
        return UriConfig.SCHEMA + HOST_GROUP_REQUEST;
    }

    /** 发起群聊 */
    public static String getAddGroupUri() {
        return UriConfig.SCHEMA + HOST_ADD_GROUP;
    }

    /** 加入圈子 */
    public static String getJoinGroupUri() {
        return UriConfig.SCHEMA + HOST_JOIN_GROUP;
    }

    /** 加入企业 */
    public static String getJoinInviteUri() {
        return UriConfig.SCHEMA + HOST_JOIN_INVITE;
    }

    /** 添加公众号 */
    public static String getAddMPAccountUri() {
        return UriConfig.SCHEMA + HOST_ADD_MP_ACCOUNT;
    }
}
