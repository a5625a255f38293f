/*
 * SnsApi's getInitGroupSDs, getCustomAppSDs and getCloudSDs all return lists of this type. The
 * public fields are filled directly, and only the Long id has accessors. LastDate and Type start
 * at 0.
 */
package ucux.entity.session.sd;

/**
 * A session (SD) of the session list: a private chat, a group chat, a public account... by Type
 * (see SDBiz); Desc is its last message and LastDate (ms) the time of it.
 */
public class AppSD {
    private Long id;
    public int Type;
    public String Name;
    public String Icon;
    public String Desc;
    public long LastDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
