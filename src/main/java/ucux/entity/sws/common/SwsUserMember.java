package ucux.entity.sws.common;

/**
 * 用户的一个成员身份(如所在的机构),需要选择成员时由服务器给出.
 */
public class SwsUserMember {
    public long MemberID;
    public String Name;
    /** 成员所在的机构. */
    public String OrgName;
}
