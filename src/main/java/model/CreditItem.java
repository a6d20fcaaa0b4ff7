package model;

import org.json.JSONObject;

/**
 * A credit package offered for sale.
 */
public class CreditItem {

    private String sku;
    private int credits;
    private String imageUrl;

    /**
     * A missing sku or imageUrl reads as an empty string and missing credits as 0, so no field is
     * ever null.
     */
    public CreditItem(JSONObject json) {
        sku = json.optString("sku", "");
        credits = json.optInt("credits");
        imageUrl = json.optString("imageUrl", "");
    }

    /**
     * The store's product id of the package.
     */
    public String getSku() {
        return sku;
    }

    public int getCredits() {
        return credits;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
