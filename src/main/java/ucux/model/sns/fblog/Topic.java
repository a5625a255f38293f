/*
 * Parcelable holder for a topic's id, room id and content. The parcel constructor reads the fields
 * in the same order that writeToParcel writes them, and Android uses CREATOR to rebuild a Topic
 * from a parcel.
 */
package ucux.model.sns.fblog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A circle topic being written: the room it goes to and its content JSON.
 */
public class Topic implements Parcelable {
    /**
     * Boxed so it can be null; writeValue and readValue carry that null through the parcel, which
     * writeLong could not.
     */
    private Long id;
    private long RoomID;
    private String Cont;

    public Topic() {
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

    public String getCont() {
        return Cont;
    }

    public void setCont(String Cont) {
        this.Cont = Cont;
    }

    protected Topic(Parcel in) {
        // Must stay in step with writeToParcel (value, long, string); reordering one side shifts
        // every field read after it.
        id = (Long) in.readValue(Long.class.getClassLoader());
        RoomID = in.readLong();
        Cont = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeLong(RoomID);
        dest.writeString(Cont);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
