package models;

import org.json.JSONObject;

/**
 * One message of a chat, built from one entry of the server's "items" array.
 */
public class ChatMessage {

    private long fromUserId;
    private String fromUserPhotoUrl;
    private String message;
    private String imgUrl;
    private int stickerId;
    private String stickerImgUrl;
    private int seen;
    private String timeAgo;

    /**
     * Every missing key takes a default, 0 for numbers and an empty string for text, so no getter
     * returns null.
     */
    public ChatMessage(JSONObject json) {
        fromUserId = json.optLong("fromUserId");
        fromUserPhotoUrl = json.optString("fromUserPhotoUrl", "");
        message = json.optString("message", "");
        imgUrl = json.optString("imgUrl", "");
        // An absent stickerId reads as 0, which means no sticker.
        stickerId = json.optInt("stickerId");
        stickerImgUrl = json.optString("stickerImgUrl", "");
        // An absent seen key reads as 0, which means not yet seen.
        seen = json.optInt("seen");
        timeAgo = json.optString("timeAgo", "");
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public String getFromUserPhotoUrl() {
        return fromUserPhotoUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * 0 when the message carries no sticker.
     */
    public int getStickerId() {
        return stickerId;
    }

    public String getStickerImgUrl() {
        return stickerImgUrl;
    }

    /**
     * Positive once the other side has seen the message.
     */
    public int getSeen() {
        return seen;
    }

    public String getTimeAgo() {
        return timeAgo;
    }
}
