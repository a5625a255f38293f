/*
 * Its public MemberID, Name and OrgName fields match those of SwsUserMember and are set directly.
 * Only the Long id goes through getId and setId.
 */
package ucux.entity.relation.contact;

/**
 * One of the user's members (identities in an organisation), as the contacts reload stores them.
 */
public class Member {
    private Long id;
    public long MemberID;
    public String Name;
    public String OrgName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
