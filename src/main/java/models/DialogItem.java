package models;

import org.json.JSONObject;

/**
 * One chat of the account, built from one entry of the dialogs list's "items" array: the other
 * person, the last message and how many of their messages are still unseen.
 */
public class DialogItem {

    private long id;
    private String fullname;
    private String photoUrl;
    private String lastMessage;
    private String lastMessageAgo;
    private int newMessagesCount;

    /**
     * Missing keys give 0 or an empty string. A missing count reads as 0 unseen messages.
     */
    public DialogItem(JSONObject json) {
        id = json.optLong("id");
        fullname = json.optString("fullname", "");
        photoUrl = json.optString("photoUrl", "");
        lastMessage = json.optString("lastMessage", "");
        lastMessageAgo = json.optString("lastMessageAgo", "");
        newMessagesCount = json.optInt("newMessagesCount");
    }

    /**
     * The other person's profile id.
     */
    public long getId() {
        return id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastMessageAgo() {
        return lastMessageAgo;
    }

    public int getNewMessagesCount() {
        return newMessagesCount;
    }

    /**
     * Lets the unseen count be changed in place, for example set to 0, without building the item
     * again from the server's answer.
     */
    public void setNewMessagesCount(int newMessagesCount) {
        this.newMessagesCount = newMessagesCount;
    }
}
