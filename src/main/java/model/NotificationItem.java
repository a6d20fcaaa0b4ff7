package model;

import org.json.JSONObject;

/**
 * One notification of the account, built from one entry of the server's "items" array.
 */
public class NotificationItem {

    private long fromUserId;
    private String fromUserFullname;
    private String fromUserPhotoUrl;
    private int type;
    private String timeAgo;

    /**
     * Missing keys give 0 or an empty string. An absent fromUserId therefore reads as 0, the same
     * as a notification from the app itself.
     */
    public NotificationItem(JSONObject json) {
        fromUserId = json.optLong("fromUserId");
        fromUserFullname = json.optString("fromUserFullname", "");
        fromUserPhotoUrl = json.optString("fromUserPhotoUrl", "");
        type = json.optInt("type");
        timeAgo = json.optString("timeAgo", "");
    }

    /**
     * 0 for a notification from the app itself.
     */
    public long getFromUserId() {
        return fromUserId;
    }

    public String getFromUserFullname() {
        return fromUserFullname;
    }

    public String getFromUserPhotoUrl() {
        return fromUserPhotoUrl;
    }

    public int getType() {
        return type;
    }

    public String getTimeAgo() {
        return timeAgo;
    }
}
