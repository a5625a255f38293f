/*
 * Parcelable carrier of the start url and an optional title for the in-app browser. The parcel
 * constructor reads the fields in the same order that writeToParcel writes them. CREATOR lets the
 * platform rebuild the object from an intent extra.
 */
package ucux.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ucux.entity.content.WebPageContent;

/**
 * A page opened in the in-app browser.
 */
public class InnerBrowserEntity implements Parcelable {

    private String homeUrl;
    private String title;

    /**
     * Title stays null when only a url is given.
     */
    public InnerBrowserEntity(String url) {
        this.homeUrl = url;
    }

    public InnerBrowserEntity(WebPageContent content) {
        this.homeUrl = content.Url;
        this.title = content.Title;
    }

    /**
     * Reads homeUrl then title. This order must match writeToParcel, or the two strings swap.
     */
    protected InnerBrowserEntity(Parcel in) {
        homeUrl = in.readString();
        title = in.readString();
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(homeUrl);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InnerBrowserEntity> CREATOR = new Creator<InnerBrowserEntity>() {
        @Override
        public InnerBrowserEntity createFromParcel(Parcel in) {
            return new InnerBrowserEntity(in);
        }

        @Override
        public InnerBrowserEntity[] newArray(int size) {
            return new InnerBrowserEntity[size];
        }
    };
}
