/*
 * Wraps one stream photo from a server JSON object and lets it pass through a Parcel. It keeps the
 * poster's id, names and photo, the image URL, a comment and a ready-to-show age text.
 * writeToParcel and the Parcel constructor move the same eight values in one order, and CREATOR
 * rebuilds items and arrays from saved state.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A photo in the stream, built from one entry of the server's "items" array. Parcelable, so a
 * list of them can be kept in saved state.
 */
public class StreamItem implements Parcelable {

    private long id;
    private long fromUserId;
    private String fromUserFullname;
    private String fromUserUsername;
    private String fromUserPhotoUrl;
    private String imgUrl;
    private String comment;
    private String timeAgo;

    /**
     * Missing keys fall back to 0 for the two ids and to an empty string for each text, so no
     * lookup here throws.
     */
    public StreamItem(JSONObject json) {
        id = json.optLong("id");
        fromUserId = json.optLong("fromUserId");
        fromUserFullname = json.optString("fromUserFullname", "");
        fromUserUsername = json.optString("fromUserUsername", "");
        fromUserPhotoUrl = json.optString("fromUserPhotoUrl", "");
        imgUrl = json.optString("imgUrl", "");
        comment = json.optString("comment", "");
        timeAgo = json.optString("timeAgo", "");
    }

    /**
     * Must read in the order writeToParcel writes, the two longs first and then the six strings; a
     * change on one side needs the same change on the other.
     */
    protected StreamItem(Parcel in) {
        id = in.readLong();
        fromUserId = in.readLong();
        fromUserFullname = in.readString();
        fromUserUsername = in.readString();
        fromUserPhotoUrl = in.readString();
        imgUrl = in.readString();
        comment = in.readString();
        timeAgo = in.readString();
    }

    public long getId() {
        return id;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public String getFromUserFullname() {
        return fromUserFullname;
    }

    public String getFromUserUsername() {
        return fromUserUsername;
    }

    public String getFromUserPhotoUrl() {
        return fromUserPhotoUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getComment() {
        return comment;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(fromUserId);
        dest.writeString(fromUserFullname);
        dest.writeString(fromUserUsername);
        dest.writeString(fromUserPhotoUrl);
        dest.writeString(imgUrl);
        dest.writeString(comment);
        dest.writeString(timeAgo);
    }

    /**
     * The platform calls createFromParcel for each stored photo and newArray to size the array
     * when a saved list is restored.
     */
    public static final Creator<StreamItem> CREATOR = new Creator<StreamItem>() {
        @Override
        public StreamItem createFromParcel(Parcel in) {
            return new StreamItem(in);
        }

        @Override
        public StreamItem[] newArray(int size) {
            return new StreamItem[size];
        }
    };
}
