/*
 * Plain public fields with no accessors: MemberID starts at 0 and Name and OrgName start null.
 */
package ucux.entity.sws.common;

/**
 * One member identity of the user (e.g. their organisation), given by the server when a member must be chosen.
 */
public class SwsUserMember {
    public long MemberID;
    public String Name;
    /** The member's organisation. */
    public String OrgName;
}
