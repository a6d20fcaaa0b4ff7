package model;

import org.json.JSONObject;

/**
 * A credit package offered for sale.
 */
public class CreditItem {

    private int credits;
    private String imageUrl;

    public CreditItem(JSONObject json) {
        credits = json.optInt("credits");
        imageUrl = json.optString("imageUrl", "");
    }

    public int getCredits() {
        return credits;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
