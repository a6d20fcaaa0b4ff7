// Part of the API server replacement (see ApiServer): upgrades bought with credits, credit
// packages, refills after a paid store purchase, and the account's blocked users.
package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class CreditMethods {

    static void register(ApiServer server) {
        upgrade(server, "account.setGhostMode", "ghostMode", 1);
        upgrade(server, "account.setVerifiedBadge", "verifiedBadge", 1);
        upgrade(server, "account.setProMode", "proMode", 1);
        upgrade(server, "account.disableAds", "adsEnabled", 0);

        // A short list: all packages at once, smallest first.
        server.method("credits.getPackages", (me, params) -> {
            List<JSONObject> rows = server.rows("creditPackages", row -> true);
            rows.sort(Comparator.comparingInt(row -> row.optInt("credits")));
            JSONArray items = new JSONArray();
            for (JSONObject row : rows) {
                items.put(new JSONObject()
                        .put("sku", row.optString("sku"))
                        .put("credits", row.optInt("credits"))
                        .put("imageUrl", server.url(row.optString("imageUrl"))));
            }
            return ApiServer.ok().put("itemId", 0).put("items", items);
        });

        server.method("credits.getRefills", (me, params) ->
                server.page(server.rows("refills", row -> row.optLong("accountId") == me.optLong("id")), params,
                        row -> new JSONObject()
                                .put("amount", row.optInt("amount"))
                                .put("date", date(row.optLong("createAt")))));

        // Called after the store answered "paid": adds the package's credits and a refill row.
        server.method("credits.confirmPurchase", (me, params) -> {
            String sku = params.getOrDefault("sku", "");
            List<JSONObject> found = server.rows("creditPackages", row -> sku.equals(row.optString("sku")));
            if (found.isEmpty() || params.getOrDefault("purchaseToken", "").isEmpty()) {
                return ApiServer.error(400, "unknown purchase");
            }
            int amount = found.get(0).optInt("credits");
            me.put("credits", me.optInt("credits") + amount);
            server.insert("refills", new JSONObject()
                    .put("accountId", me.getLong("id"))
                    .put("amount", amount)
                    .put("purchaseToken", params.get("purchaseToken"))
                    .put("createAt", System.currentTimeMillis() / 1000));
            return ApiServer.ok().put("credits", me.optInt("credits"));
        });

        server.method("blacklist.get", (me, params) ->
                server.page(server.rows("blocks", row -> row.optLong("userId") == me.optLong("id")), params, row -> {
                    JSONObject blocked = server.account(row.optLong("blockedUserId"));
                    return new JSONObject()
                            .put("id", row.optLong("blockedUserId"))
                            .put("fullname", blocked == null ? "" : blocked.optString("fullname"))
                            .put("verified", blocked != null && blocked.optBoolean("verified") ? 1 : 0)
                            .put("photoUrl", blocked == null ? "" : blocked.optString("photoUrl"))
                            .put("timeAgo", date(row.optLong("createAt")));
                }));

        server.method("blacklist.remove", (me, params) -> {
            long profileId = ApiServer.parseLong(params.get("profileId"));
            if (server.delete("blocks", row -> row.optLong("userId") == me.optLong("id")
                    && row.optLong("blockedUserId") == profileId) == 0) {
                return ApiServer.error(404, "not blocked");
            }
            return ApiServer.ok();
        });
    }

    /** A purchase: the account pays "cost" credits when it holds them, and the flag takes its new value. */
    private static void upgrade(ApiServer server, String name, String flag, int value) {
        server.method(name, (me, params) -> {
            int cost = (int) ApiServer.parseLong(params.get("cost"));
            if (me.optInt(flag, 1 - value) == value) {
                return ApiServer.error(400, "already bought");
            }
            if (cost <= 0 || me.optInt("credits") < cost) {
                return ApiServer.error(402, "not enough credits");
            }
            me.put("credits", me.optInt("credits") - cost);
            me.put(flag, value);
            return ApiServer.ok().put("credits", me.optInt("credits"));
        });
    }

    /** A stored time (seconds) as the app shows it. */
    private static String date(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }
}
