/*
 * A Parcelable wrapper around one image path, so picked images can travel in Intents and Bundles.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order.
 */
package ucux.frame.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked image: local path or uri.
 */
public class ImageItem implements Parcelable {

    public String path;

    public ImageItem(String path) {
        this.path = path;
    }

    /**
     * CREATOR calls this constructor, which reads back the single string that writeToParcel wrote;
     * that string may be null.
     */
    protected ImageItem(Parcel in) {
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
