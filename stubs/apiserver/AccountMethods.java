// Part of the API server replacement (see ApiServer): sign-in, session, recovery and the terms page.
package apiserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class AccountMethods {

    static void register(ApiServer server) {
        server.publicMethod("account.logIn", (me, params) -> {
            String login = params.getOrDefault("username", "");
            List<JSONObject> found = server.rows("accounts", row -> login.equalsIgnoreCase(row.optString("username"))
                    || login.equalsIgnoreCase(row.optString("email")));
            if (found.isEmpty() || !found.get(0).optString("password").equals(params.get("password"))) {
                return ApiServer.error(400, "wrong username or password");
            }
            JSONObject account = found.get(0);
            // Banned and deactivated accounts get their state, but no session.
            String token = account.optInt("state") == 0 ? ApiServer.newToken() : "";
            account.put("accessToken", token);
            return ApiServer.ok()
                    .put("accountId", account.getLong("id"))
                    .put("accessToken", token)
                    .put("account", settings(server, account));
        });

        server.publicMethod("account.recovery", (me, params) -> {
            String email = params.getOrDefault("email", "");
            if (server.rows("accounts", row -> email.equalsIgnoreCase(row.optString("email"))).isEmpty()) {
                return ApiServer.error(404, "no account with this email");
            }
            server.table("recoveryMails").put(email);
            return ApiServer.ok();
        });

        server.publicMethod("app.terms", (me, params) ->
                "<html><body><h1>Terms and policies</h1><p>Be kind. Meet in public places.</p></body></html>");

        server.method("account.logOut", (me, params) -> {
            me.put("accessToken", "");
            return ApiServer.ok();
        });

        server.method("account.deactivate", (me, params) -> {
            if (!me.optString("password").equals(params.get("currentPassword"))) {
                return ApiServer.error(403, "wrong password");
            }
            me.put("state", 3);
            return ApiServer.ok();
        });

        server.method("account.getSettings", (me, params) -> ApiServer.ok().put("account", settings(server, me)));
    }

    /** The account's flags and counts as the app reads them. */
    static JSONObject settings(ApiServer server, JSONObject account) throws JSONException {
        long id = account.getLong("id");
        return new JSONObject()
                .put("state", account.optInt("state"))
                .put("credits", account.optInt("credits"))
                .put("ghostMode", account.optInt("ghostMode"))
                .put("verifiedBadge", account.optInt("verifiedBadge"))
                .put("proMode", account.optInt("proMode"))
                .put("adsEnabled", account.optInt("adsEnabled", 1))
                .put("freeMessagesCount", account.optInt("freeMessagesCount"))
                .put("notificationsCount", server.rows("notifications",
                        row -> row.optLong("toUserId") == id && !row.optBoolean("read")).size())
                .put("messagesCount", server.rows("messages",
                        row -> row.optLong("toUserId") == id && row.optInt("seen") == 0).size())
                .put("friendRequestsCount", server.rows("friendRequests", row -> row.optLong("toUserId") == id).size())
                .put("guestsCount", account.optInt("guestsCount"))
                .put("matchesCount", account.optInt("matchesCount"))
                .put("likesCount", server.rows("likes", row -> row.optLong("toUserId") == id).size())
                .put("visitsCount", account.optInt("visitsCount"));
    }
}
