/*
 * Its only field is the public UID, a long that defaults to 0.
 */
package ucux.entity.relation.user;

/**
 * The user's message settings.
 */
public class UserMsgSetting {
    public long UID;
}
