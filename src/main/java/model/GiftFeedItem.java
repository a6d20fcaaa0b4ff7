/*
 * Holds one gift as read from a server JSON object. It keeps the sender's id, names, photo and
 * verified flag, the receiver's id, the message, the gift image and a ready-to-show age text.
 * Every field is set once in the constructor and is only read after that.
 */
package model;

import org.json.JSONObject;

/**
 * A gift sent to a profile, built from one entry of the server's "items" array.
 */
public class GiftFeedItem {

    private long id;
    private long fromUserId;
    private String fromUserFullname;
    private String fromUserUsername;
    private int fromUserVerified;
    private String fromUserPhotoUrl;
    private long toUserId;
    private String message;
    private String imageUrl;
    private String timeAgo;

    /**
     * Each field is read with an opt getter, so a missing key never throws: the ids and the
     * verified flag fall back to 0 and the texts to an empty string, and a partial entry still
     * gives a usable item.
     */
    public GiftFeedItem(JSONObject json) {
        id = json.optLong("id");
        fromUserId = json.optLong("fromUserId");
        fromUserFullname = json.optString("fromUserFullname", "");
        fromUserUsername = json.optString("fromUserUsername", "");
        fromUserVerified = json.optInt("fromUserVerified");
        fromUserPhotoUrl = json.optString("fromUserPhotoUrl", "");
        toUserId = json.optLong("toUserId");
        message = json.optString("message", "");
        imageUrl = json.optString("imageUrl", "");
        timeAgo = json.optString("timeAgo", "");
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

    /**
     * 1 when the sender is verified.
     */
    public int getFromUserVerified() {
        return fromUserVerified;
    }

    public String getFromUserPhotoUrl() {
        return fromUserPhotoUrl;
    }

    public long getToUserId() {
        return toUserId;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTimeAgo() {
        return timeAgo;
    }
}
