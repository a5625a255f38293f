package ucux.entity.relation.user;

/**
 * 用户的消息设置.
 */
public class UserMsgSetting {
    public long UID;
}
