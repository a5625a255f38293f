/*
 * Bean of private fields reached through getters and setters: a primitive RoomID that is 0 until
 * set, the AllowAttachType string and a Long id. getAllowAttachType returns the comma list whole,
 * so callers split it themselves.
 */
package ucux.entity.session.blog;

/**
 * A circle (forum room). AllowAttachType is a comma list of the attachment types allowed there.
 */
public class Room {
    private Long id;
    private long RoomID;
    private String AllowAttachType;

    public Room() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRoomID() {
        return RoomID;
    }

    public void setRoomID(long RoomID) {
        this.RoomID = RoomID;
    }

    public String getAllowAttachType() {
        return AllowAttachType;
    }

    public void setAllowAttachType(String AllowAttachType) {
        this.AllowAttachType = AllowAttachType;
    }
}
