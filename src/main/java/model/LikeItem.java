/*
 * Wraps one profile entry from a server JSON object and lets it travel through a Parcel. The JSON
 * constructor fills every field, with a fallback for any missing key. writeToParcel and the Parcel
 * constructor pass the same eleven values in one fixed order, and the platform uses CREATOR to
 * rebuild single items and arrays from saved state.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A profile in a likes, matches or referrals list, built from one entry of the server's "items"
 * array. Parcelable, so a list of them can be kept in saved state.
 */
public class LikeItem implements Parcelable {

    private long id;
    private String fullname;
    private String username;
    private String photoUrl;
    private int age;
    private int gender;
    private double distance;
    private String location;
    private boolean online;
    private boolean verified;
    private boolean pro;

    /**
     * Missing keys do not throw: numbers become 0, texts an empty string and the three flags
     * false, so a sparse entry still yields a complete item.
     */
    public LikeItem(JSONObject json) {
        id = json.optLong("id");
        fullname = json.optString("fullname", "");
        username = json.optString("username", "");
        photoUrl = json.optString("photoUrl", "");
        age = json.optInt("age");
        gender = json.optInt("gender");
        distance = json.optDouble("distance", 0.0);
        location = json.optString("location", "");
        online = json.optBoolean("online");
        verified = json.optBoolean("verified");
        pro = json.optBoolean("pro");
    }

    /**
     * Reads must follow the exact order of writeToParcel; moving one line here without the
     * matching change there shifts every later value into the wrong field.
     */
    protected LikeItem(Parcel in) {
        id = in.readLong();
        fullname = in.readString();
        username = in.readString();
        photoUrl = in.readString();
        age = in.readInt();
        gender = in.readInt();
        distance = in.readDouble();
        location = in.readString();
        // Each flag travels as an int: writeToParcel stores 1 or 0, and any non-zero value reads
        // back as true.
        online = in.readInt() != 0;
        verified = in.readInt() != 0;
        pro = in.readInt() != 0;
    }

    public long getId() {
        return id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getUsername() {
        return username;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getAge() {
        return age;
    }

    /**
     * 0 male, 1 female, 2 secret.
     */
    public int getGender() {
        return gender;
    }

    /**
     * Distance in km; 0 when unknown.
     */
    public double getDistance() {
        return distance;
    }

    public String getLocation() {
        return location;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isPro() {
        return pro;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(fullname);
        dest.writeString(username);
        dest.writeString(photoUrl);
        dest.writeInt(age);
        dest.writeInt(gender);
        dest.writeDouble(distance);
        dest.writeString(location);
        dest.writeInt(online ? 1 : 0);
        dest.writeInt(verified ? 1 : 0);
        dest.writeInt(pro ? 1 : 0);
    }

    /**
     * Required by Parcelable: the platform calls createFromParcel for each stored item and
     * newArray to size the array when a list is restored.
     */
    public static final Creator<LikeItem> CREATOR = new Creator<LikeItem>() {
        @Override
        public LikeItem createFromParcel(Parcel in) {
            return new LikeItem(in);
        }

        @Override
        public LikeItem[] newArray(int size) {
            return new LikeItem[size];
        }
    };
}
