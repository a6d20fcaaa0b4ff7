// Part of the API server replacement (see ApiServer): profiles and their lists (fans, matches,
// referrals, liked, search, nearby), a profile's gifts, gift removal and profile reports.
package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ProfileMethods {

    static void register(ApiServer server) {
        // Profiles that liked the profile; page by the like's id.
        server.method("profile.getFans", (me, params) -> {
            long profileId = profileId(me, params);
            return server.page(server.rows("likes", row -> row.optLong("toUserId") == profileId
                            && visible(server, me, row.optLong("fromUserId"))), params,
                    row -> item(server.account(row.optLong("fromUserId")), null));
        });

        // Profiles the account liked.
        server.method("profile.getLiked", (me, params) -> server.page(server.rows("likes",
                        row -> row.optLong("fromUserId") == me.optLong("id") && visible(server, me, row.optLong("toUserId"))),
                params, row -> item(server.account(row.optLong("toUserId")), null)));

        // The profile's matches; the account's own first page resets its new matches count.
        server.method("matches.get", (me, params) -> {
            long profileId = profileId(me, params);
            if (profileId == me.optLong("id") && ApiServer.parseLong(params.get("itemId")) == 0) {
                me.put("matchesCount", 0);
            }
            return server.page(server.rows("matches", row -> row.optLong("userId") == profileId
                            && visible(server, me, row.optLong("matchUserId"))), params,
                    row -> item(server.account(row.optLong("matchUserId")), null));
        });

        // Accounts that signed up with the account's referral id (its account id).
        server.method("referrals.get", (me, params) -> server.page(server.rows("accounts",
                row -> row.optLong("referrerId") == me.optLong("id")), params, row -> item(row, null)));

        // Search: gender 3 = any, age range (0 = open end), distance in km from the account (0 = any).
        server.method("profile.search", (me, params) -> {
            int gender = params.containsKey("gender") ? (int) ApiServer.parseLong(params.get("gender")) : 3;
            long ageFrom = ApiServer.parseLong(params.get("ageFrom"));
            long ageTo = ApiServer.parseLong(params.get("ageTo"));
            long distance = ApiServer.parseLong(params.get("distance"));
            return server.page(server.rows("accounts", row -> row.optLong("id") != me.optLong("id")
                    && visible(server, me, row.optLong("id"))
                    && (gender == 3 || row.optInt("gender") == gender)
                    && (ageFrom == 0 || row.optInt("age") >= ageFrom)
                    && (ageTo == 0 || row.optInt("age") <= ageTo)
                    && (distance == 0 || km(me, row) <= distance)), params, row -> item(row, me));
        });

        // Profiles nearest the given lat/lng first; itemId is the offset of the page. The
        // position becomes the account's own.
        server.method("profile.getNearby", (me, params) -> {
            me.put("lat", Double.parseDouble(params.getOrDefault("lat", "0")));
            me.put("lng", Double.parseDouble(params.getOrDefault("lng", "0")));
            List<JSONObject> rows = server.rows("accounts", row -> row.optLong("id") != me.optLong("id")
                    && visible(server, me, row.optLong("id")));
            rows.sort(Comparator.comparingDouble((JSONObject row) -> km(me, row))
                    .thenComparingLong(row -> row.optLong("id")));
            int offset = (int) ApiServer.parseLong(params.get("itemId"));
            JSONArray items = new JSONArray();
            for (int i = offset; i < rows.size() && items.length() < ApiServer.PAGE_SIZE; i++) {
                items.put(item(rows.get(i), me));
            }
            int next = offset + items.length();
            return ApiServer.ok().put("itemId", next < rows.size() ? next : 0).put("items", items);
        });

        server.method("profile.get", (me, params) -> {
            JSONObject account = server.account(profileId(me, params));
            if (account == null || account.optInt("state") != 0) {
                return ApiServer.error(404, "no such profile");
            }
            JSONObject answer = item(account, null);
            answer.put("error", false);
            return answer;
        });

        server.method("gifts.get", (me, params) -> {
            long profileId = profileId(me, params);
            return server.page(server.rows("gifts", row -> row.optLong("toUserId") == profileId), params, row -> {
                JSONObject from = server.account(row.optLong("fromUserId"));
                return new JSONObject()
                        .put("id", row.optLong("id"))
                        .put("fromUserId", from.optLong("id"))
                        .put("fromUserFullname", from.optString("fullname"))
                        .put("fromUserUsername", from.optString("username"))
                        .put("fromUserVerified", from.optBoolean("verified") ? 1 : 0)
                        .put("fromUserPhotoUrl", from.optString("photoUrl"))
                        .put("toUserId", row.optLong("toUserId"))
                        .put("message", row.optString("message"))
                        .put("imageUrl", server.url(row.optString("imageUrl")))
                        .put("timeAgo", row.optString("timeAgo"));
            });
        });

        // Only the gift's receiver may remove it.
        server.method("gifts.remove", (me, params) -> {
            long id = ApiServer.parseLong(params.get("itemId"));
            int removed = server.delete("gifts", row -> row.optLong("id") == id
                    && row.optLong("toUserId") == me.optLong("id"));
            return removed == 0 ? ApiServer.error(404, "no such gift") : ApiServer.ok();
        });

        // One report per account and profile; not of oneself.
        server.method("profile.report", (me, params) -> {
            long profileId = ApiServer.parseLong(params.get("profileId"));
            if (server.account(profileId) == null || profileId == me.optLong("id")) {
                return ApiServer.error(400, "cannot report this profile");
            }
            if (!server.rows("reports", row -> row.optLong("fromUserId") == me.optLong("id")
                    && row.optLong("profileId") == profileId).isEmpty()) {
                return ApiServer.error(409, "already reported");
            }
            server.insert("reports", new JSONObject().put("fromUserId", me.optLong("id"))
                    .put("profileId", profileId).put("reason", ApiServer.parseLong(params.get("reason"))));
            return ApiServer.ok();
        });
    }

    /** The profileId field, 0 or missing meaning the account itself. */
    private static long profileId(JSONObject me, Map<String, String> params) {
        long id = ApiServer.parseLong(params.get("profileId"));
        return id == 0 ? me.optLong("id") : id;
    }

    /** Lists show active accounts the viewer has not blocked. */
    private static boolean visible(ApiServer server, JSONObject me, long id) {
        try {
            JSONObject account = server.account(id);
            return account != null && account.optInt("state") == 0 && server.rows("blocks",
                    row -> row.optLong("userId") == me.optLong("id") && row.optLong("blockedUserId") == id).isEmpty();
        } catch (JSONException e) {
            return false;
        }
    }

    /** A profile as a list item (model.LikeItem keys); with `from`, its distance from that account. */
    private static JSONObject item(JSONObject account, JSONObject from) throws JSONException {
        return new JSONObject()
                .put("id", account.optLong("id"))
                .put("fullname", account.optString("fullname"))
                .put("username", account.optString("username"))
                .put("photoUrl", account.optString("photoUrl"))
                .put("age", account.optInt("age"))
                .put("gender", account.optInt("gender"))
                .put("distance", from == null ? 0 : Math.round(km(from, account) * 10) / 10.0)
                .put("location", account.optString("location"))
                .put("online", account.optBoolean("online"))
                .put("verified", account.optBoolean("verified"))
                .put("pro", account.optBoolean("pro"));
    }

    /** Great-circle distance between two accounts' lat/lng, in km. */
    static double km(JSONObject a, JSONObject b) {
        double lat1 = Math.toRadians(a.optDouble("lat", 0)), lat2 = Math.toRadians(b.optDouble("lat", 0));
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.optDouble("lng", 0) - a.optDouble("lng", 0));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
