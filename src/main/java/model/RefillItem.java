package model;

import org.json.JSONObject;

/**
 * One entry of the account's credit refill history.
 */
public class RefillItem {

    private int amount;
    private String date;

    /**
     * A missing amount reads as 0 and a missing date as an empty string.
     */
    public RefillItem(JSONObject json) {
        amount = json.optInt("amount");
        date = json.optString("date", "");
    }

    public int getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }
}
