package models;

import org.json.JSONObject;

/**
 * A profile on the account's blacklist, built from one entry of the server's "items" array.
 */
public class BlockedUser {

    private long id;
    private String fullname;
    private int verified;
    private String photoUrl;
    private String timeAgo;

    /**
     * Missing keys give 0 or an empty string. A missing verified key reads as 0, which is not
     * verified.
     */
    public BlockedUser(JSONObject json) {
        id = json.optLong("id");
        fullname = json.optString("fullname", "");
        verified = json.optInt("verified");
        photoUrl = json.optString("photoUrl", "");
        timeAgo = json.optString("timeAgo", "");
    }

    public long getId() {
        return id;
    }

    public String getFullname() {
        return fullname;
    }

    /**
     * 1 when the profile is verified.
     */
    public int getVerified() {
        return verified;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTimeAgo() {
        return timeAgo;
    }
}
